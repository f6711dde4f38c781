/*
 * Describes one link entry: a name, a type, a target mode, a URL, text words, the channel or
 * content ids used for in-app targets, and a picture URL.
 */
package com.sysazo.yxtsecond.bean;

public class ViewsEntity {
	private String linkName;
	/**
	 * No values for linkType are defined here; it defaults to 0 when unset.
	 */
	private int linkType;
	// 1使用浏览器打开，2使用应用内打开。
	private int linkTarget;
	private String linkUrl;
	private String words;

	/**
	 * Both ids are ints, so an unset id reads 0 and cannot be told apart from an explicit 0.
	 */
	private int linkChannelId; // 使用应用内打开频道页情况下
	private int linkContentId; // 使用应用内打开文章页情况下
	private String picUrl;

	public String getLinkName() {
		return linkName;
	}

	public void setLinkName(String linkName) {
		this.linkName = linkName;
	}

	public int getLinkType() {
		return linkType;
	}

	public void setLinkType(int linkType) {
		this.linkType = linkType;
	}

	public int getLinkTarget() {
		return linkTarget;
	}

	public void setLinkTarget(int linkTarget) {
		this.linkTarget = linkTarget;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public String getWords() {
		return words;
	}

	public void setWords(String words) {
		this.words = words;
	}

	public int getLinkChannelId() {
		return linkChannelId;
	}

	public void setLinkChannelId(int linkChannelId) {
		this.linkChannelId = linkChannelId;
	}

	public String getPicUrl() {
		return picUrl;
	}

	/**
	 * Prints all eight fields.
	 */
	@Override
	public String toString() {
		return "ViewsEntity [linkName=" + linkName + ", linkType=" + linkType
				+ ", linkTarget=" + linkTarget + ", linkUrl=" + linkUrl
				+ ", words=" + words + ", linkChannelId=" + linkChannelId
				+ ", linkContentId=" + linkContentId + ", picUrl=" + picUrl
				+ "]";
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public int getLinkContentId() {
		return linkContentId;
	}

	public void setLinkContentId(int linkContentId) {
		this.linkContentId = linkContentId;
	}

}
