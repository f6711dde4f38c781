/*
 * Holds a push message's title and content. It is Serializable so it can be passed as an Intent
 * extra or stored whole.
 */
package com.sysazo.yxt.bean;

import java.io.Serializable;

/**
 * 推送信息
 */
public class PushInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String content;
	private String title;

	public void setContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
