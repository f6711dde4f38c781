/*
 * Produces the URL-safe, unpadded, single-line form by passing the three flags OR-ed together to
 * android.util.Base64.
 */
package com.sysazo.yxtsecond.util;

/**
 * Base64 编码（RFC 4648 的 URL 安全字母表：'-' 和 '_' 代替 '+' 和 '/'，不补 '='，不换行）。
 * 请求参数不做 URL 编码直接拼进地址，所以编码结果只能含地址中无需转义的字符。
 */
public class Base64 {

	public static String encode(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.URL_SAFE
				| android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP);
	}
}
