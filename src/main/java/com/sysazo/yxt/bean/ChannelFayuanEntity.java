/*
 * Carries paging counters (current_page, total_count, total_pages), an is_dir flag and a list of
 * ContentFaListEntity items, each with a plain getter and setter.
 */
package com.sysazo.yxt.bean;

import java.util.List;

/**
 * 法院信息Entity
 */
public class ChannelFayuanEntity {

	private int current_page;
	private boolean is_dir;
	private int total_count;
	private int total_pages;

	/**
	 * Null until set. The getter returns the stored list itself, so changes made through it alter
	 * this object.
	 */
	private List<ContentFaListEntity> contentFaList;

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	/**
	 * Named isIs_dir because the boolean getter pattern adds "is" in front of the field name
	 * is_dir.
	 */
	public boolean isIs_dir() {
		return is_dir;
	}

	public void setIs_dir(boolean is_dir) {
		this.is_dir = is_dir;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	public int getTotal_pages() {
		return total_pages;
	}

	public void setTotal_pages(int total_pages) {
		this.total_pages = total_pages;
	}

	public List<ContentFaListEntity> getContentFaList() {
		return contentFaList;
	}

	public void setContentFaList(List<ContentFaListEntity> contentFaList) {
		this.contentFaList = contentFaList;
	}

}
