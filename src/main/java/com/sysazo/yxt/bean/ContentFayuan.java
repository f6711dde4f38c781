/*
 * Holds court content details that Gson fills from JSON by field name. The picture list is never
 * handed out as null.
 */
package com.sysazo.yxt.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 法院内容详情（Gson 解析，字段名即 JSON 键名；两棵代码树共用）
 */
public class ContentFayuan {

	private String title;// 标题
	private String content;// 正文
	private String pubTime;// 发布时间
	private String author;// 作者
	/**
	 * This starts as an empty list when the object is built through the implicit no-argument
	 * constructor; an explicit null in the JSON can overwrite it, and getPics repairs that.
	 */
	private List<PicsFayuan> pics = new ArrayList<PicsFayuan>();// 图片

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPubTime() {
		return pubTime;
	}

	public void setPubTime(String pubTime) {
		this.pubTime = pubTime;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * JSON 中没有 pics（或为 null）时返回空表。
	 */
	public List<PicsFayuan> getPics() {
		// The replacement is stored, so later calls return the same list.
		if (pics == null) {
			pics = new ArrayList<PicsFayuan>();
		}
		return pics;
	}

	@Override
	public String toString() {
		return "ContentFayuan [title=" + title + ", content=" + content
				+ ", pubTime=" + pubTime + ", author=" + author + ", pics="
				+ pics + "]";
	}

}
