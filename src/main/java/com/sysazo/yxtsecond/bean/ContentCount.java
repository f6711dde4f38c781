/*
 * Pairs a category with its item count, both kept as strings.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 各类内容的条数
 */
public class ContentCount {

	private String category; // 类别
	private String total; // 条数

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setTotal(String total) {
		this.total = total;
	}

}
