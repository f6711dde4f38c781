/*
 * Plain holder for an advertisement's link URL, picture URL and title. It is write-only through
 * setters.
 */
package com.sysazo.yxt.bean;

/**
 * 广告实体类
 */
public class AdEntity {

	private String linkUrl;
	private String picUrl;
	private String title;

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
