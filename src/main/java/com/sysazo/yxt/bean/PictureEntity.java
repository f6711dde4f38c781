/*
 * Holds one cached picture record: its size as a float, its URL and its last-modified time as a
 * string. All three are write-only through setters.
 */
package com.sysazo.yxt.bean;

/**
 * 图片缓存记录（picture 表）
 */
public class PictureEntity {

	private float picSize;
	private String picUrl;
	private String lastModifyTime;

	public void setPicSize(float picSize) {
		this.picSize = picSize;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

}
