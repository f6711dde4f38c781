/*
 * Derives a key text from a user identifier and encrypts and decrypts strings with it.
 * getKeyClient hashes the user. encrypt and decrypt turn the key text into an AES key through
 * secretKey. getKeyService and getUser split a combined string at its last KEY_LENGTH characters.
 * Decryption needs the same key text as encryption, because the AES key depends only on that text.
 */
package com.sysazo.yxtsecond.util;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密（客户端与服务端共用同一算法）。
 * <ul>
 * <li>密钥：getKeyClient(用户) 为 KEY_LENGTH 位十六进制文本，由用户标识决定；它以明文附在
 * 用户标识密文之后发送或保存，服务端用 getKeyService / getUser 拆开。</li>
 * <li>加密：AES/CBC/PKCS5Padding，AES 密钥为 SHA-256(SALT + 密钥文本) 的前16字节，每次随机 IV；
 * 结果为十六进制文本 IV + 密文。</li>
 * </ul>
 */
public class SecurityHelper {
	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final String SALT = "sysazo.yxt.court";
	private static final String CHARSET = "UTF-8";
	/** getKeyClient 返回的字符数，也是"密文+密钥"中密钥部分的长度 */
	public static final int KEY_LENGTH = 16;
	private static final int IV_LENGTH = 16;
	private static final char[] HEX = "0123456789abcdef".toCharArray();
	private static final SecureRandom random = new SecureRandom();

	/**
	 * 由用户标识（证件号码）生成密钥文本，同一用户总得到同一密钥。
	 */
	public static String getKeyClient(String user) {
		// MD5 gives 16 bytes, which is 32 hex characters; the first 16 characters, that is the
		// first 8 bytes, form the key text.
		return toHex(digest("MD5", SALT + user)).substring(0, KEY_LENGTH);
	}

	/**
	 * 从"密文+密钥"中取出密钥部分
	 */
	public static String getKeyService(String userAndKey) {
		if (userAndKey == null || userAndKey.length() < KEY_LENGTH) {
			return null;
		}
		// For a 40-character input this returns characters 24 to 39; input shorter than KEY_LENGTH
		// gives null rather than throwing.
		return userAndKey.substring(userAndKey.length() - KEY_LENGTH);
	}

	/**
	 * 从"密文+密钥"中取出用户标识的密文部分
	 */
	public static String getUser(String userAndKey) {
		if (userAndKey == null || userAndKey.length() < KEY_LENGTH) {
			return null;
		}
		return userAndKey.substring(0, userAndKey.length() - KEY_LENGTH);
	}

	/**
	 * 用密钥文本 key 加密 data，返回十六进制文本
	 */
	public static String encrypt(String key, String data) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		// A fresh random IV on each call means the same data under the same key gives different
		// output each time.
		random.nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
		byte[] out = cipher.doFinal(data.getBytes(CHARSET));
		// The output has 32 hex characters of IV plus twice the padded ciphertext length; for
		// example, 5 bytes of data pad to 16 and give 64 characters in all.
		return toHex(iv) + toHex(out);
	}

	/**
	 * encrypt 的逆运算
	 */
	public static String decrypt(String key, String cipherText) throws Exception {
		byte[] all = fromHex(cipherText);
		// Input that holds no more than the IV is rejected here; other wrong lengths, or a wrong
		// key, make doFinal throw.
		if (all.length <= IV_LENGTH) {
			throw new IllegalArgumentException("密文太短");
		}
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(all, 0, IV_LENGTH));
		return new String(cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH), CHARSET);
	}

	/**
	 * 本地保存用：用 user 的密钥加密 data；data 为 null 时返回 null，加密失败返回 ""
	 */
	public static String getLocalEncrypt(String user, String data) {
		if (data == null) {
			return null;
		}
		try {
			return encrypt(getKeyClient(user), data);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private static SecretKeySpec secretKey(String key) {
		byte[] hash = digest("SHA-256", SALT + key);
		// Only the first 16 of SHA-256's 32 bytes are used, which gives a 128-bit AES key.
		return new SecretKeySpec(hash, 0, 16, "AES");
	}

	private static byte[] digest(String algorithm, String text) {
		try {
			return MessageDigest.getInstance(algorithm).digest(text.getBytes(CHARSET));
		} catch (Exception e) {
			// MD5、SHA-256 和 UTF-8 在所有平台上都有
			throw new IllegalStateException(e);
		}
	}

	private static String toHex(byte[] bytes) {
		char[] out = new char[bytes.length * 2];
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xf after the shift drops the sign extension, so byte -1 becomes "ff"
			// instead of a negative index.
			out[2 * i] = HEX[bytes[i] >> 4 & 0xf];
			out[2 * i + 1] = HEX[bytes[i] & 0xf];
		}
		return new String(out);
	}

	private static byte[] fromHex(String hex) {
		if (hex.length() % 2 != 0) {
			throw new IllegalArgumentException("十六进制长度不对");
		}
		byte[] out = new byte[hex.length() / 2];
		for (int i = 0; i < out.length; i++) {
			// Integer.parseInt with radix 16 accepts either letter case, and any non-hex pair
			// throws NumberFormatException.
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return out;
	}
}
