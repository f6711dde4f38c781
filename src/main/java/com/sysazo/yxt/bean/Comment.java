/*
 * Holds a server status pair; only the numeric code can be read back.
 */
package com.sysazo.yxt.bean;

/**
 * 服务器返回的状态 {code, msg}
 */
public class Comment {

	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
