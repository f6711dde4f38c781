/*
 * Maps server error codes to user messages and checks mobile numbers against one precompiled
 * pattern.
 */
package com.sysazo.yxtsecond.util;

import java.util.regex.Pattern;

/**
 * 服务器返回码说明与输入校验
 */
public class IdentifyUtil {

	/** 大陆手机号：1开头，第二位3-9，共11位数字 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 服务器返回的错误码（error.code，非0）对应的提示
	 * 
	 * @param code 错误码
	 * @return 提示文字，未知错误码返回通用提示
	 */
	public static String IndentifyRespond(int code) {
		switch (code) {
		case 1:
			return "证件号码或密码错误！";
		case 2:
			return "该用户不存在，请先注册！";
		case 3:
			return "该证件号码已注册！";
		case 4:
			return "短信验证码错误！";
		case 5:
			return "短信验证码已过期，请重新获取！";
		case 6:
			return "原密码错误！";
		case 7:
			return "两次输入的密码不一致！";
		case 8:
			return "手机号码与登记信息不符！";
		case 9:
			return "该案件已评价过！";
		case 10:
			return "请求参数错误！";
		default:
			// Any code outside 1 to 10, including 0, falls here and shows the number in the
			// message.
			return "服务器异常，请稍后再试！（错误码：" + code + "）";
		}
	}

	/**
	 * 是否为大陆手机号码
	 */
	public static boolean isMobileNO(String mobiles) {
		// matches() needs the whole string to fit, so "13000000000" passes while a 12-digit string
		// or one whose second digit is 2 fails.
		return MOBILE.matcher(mobiles).matches();
	}
}
