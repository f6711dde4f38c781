/*
 * Holds whichever of the three shapes the server sent; fields missing from the JSON stay null.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 服务器应答（Gson 解析，字段名即 JSON 键名）：
 * {"user":{...}} 或 {"result":"ok"} 或 {"error":{"code":...}}
 */
public class RespondEntity {

	private UserEntity user;// 登录成功时的用户信息
	private ErrorEntity error;// 出错时的错误码
	private String result;// 成功时为 "ok" 或 "success"

	public UserEntity getUser() {
		return user;
	}

	public ErrorEntity getError() {
		return error;
	}

	public String getResult() {
		return result;
	}

	/**
	 * 错误信息 {"code":...}
	 */
	public static class ErrorEntity {

		/**
		 * Stays 0 when the error object has no code.
		 */
		private int code;// 错误码，见 IdentifyUtil

		public int getCode() {
			return code;
		}

	}

}
