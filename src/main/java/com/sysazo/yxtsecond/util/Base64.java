package com.sysazo.yxtsecond.util;

/**
 * Base64 编码（RFC 4648 的 URL 安全字母表：'-' 和 '_' 代替 '+' 和 '/'，不补 '='，不换行）。
 * 请求参数不做 URL 编码直接拼进地址，所以编码结果只能含地址中无需转义的字符。
 */
public class Base64 {
	private static final char[] ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_"
			.toCharArray();

	public static String encode(byte[] data) {
		StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
		int i = 0;
		// 每3个字节编成4个字符
		for (; i + 2 < data.length; i += 3) {
			int n = (data[i] & 0xff) << 16 | (data[i + 1] & 0xff) << 8 | (data[i + 2] & 0xff);
			sb.append(ALPHABET[n >>> 18]).append(ALPHABET[n >>> 12 & 0x3f])
					.append(ALPHABET[n >>> 6 & 0x3f]).append(ALPHABET[n & 0x3f]);
		}
		// 余下1或2个字节编成2或3个字符
		int rest = data.length - i;
		if (rest == 1) {
			int n = (data[i] & 0xff) << 16;
			sb.append(ALPHABET[n >>> 18]).append(ALPHABET[n >>> 12 & 0x3f]);
		} else if (rest == 2) {
			int n = (data[i] & 0xff) << 16 | (data[i + 1] & 0xff) << 8;
			sb.append(ALPHABET[n >>> 18]).append(ALPHABET[n >>> 12 & 0x3f])
					.append(ALPHABET[n >>> 6 & 0x3f]);
		}
		return sb.toString();
	}
}
