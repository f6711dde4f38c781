/*
 * Holds a comment's creation time and text, both set as strings.
 */
package com.sysazo.yxt.bean;

/**
 * 评论实体类
 */
public class CommentEntity {

	private String createTime;
	private String words;

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setWords(String words) {
		this.words = words;
	}

}
