/*
 * Holds a server status: code, message, mail message and a boolean status. Only the mail message
 * and the status can be read back.
 */
package com.sysazo.yxt.bean;

/**
 * 服务器返回的状态（发送邮件等）
 */
public class StateEntity {

	private int code;
	private String msg;
	private String mailMess;
	private boolean status;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getMailMess() {
		return mailMess;
	}

	public void setMailMess(String mailMess) {
		this.mailMess = mailMess;
	}

	public boolean getStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

}
