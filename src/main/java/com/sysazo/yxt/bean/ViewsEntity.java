/*
 * Holds the fields of one link entry: a name, numeric type and target codes, a URL, words, linked
 * channel and content ids, and a picture URL.
 */
package com.sysazo.yxt.bean;

/**
 * 广告实体类
 */
public class ViewsEntity {

	private String linkName;
	/**
	 * linkType and linkTarget are plain ints that default to 0; this class gives no meaning to
	 * their values.
	 */
	private int linkType;
	private int linkTarget;
	private String linkUrl;
	private String words;
	private int linkChannelId;
	private int linkContentId;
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

	@Override
	public String toString() {
		// Prints all eight fields in declaration order.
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
