/*
 * Holds one page of a paged listing: the current page number, a directory flag, total item and
 * page counts, and the ContentFaListEntity items on this page. No method relates the counts to
 * each other or to the size of the list.
 */
package com.sysazo.yxtsecond.bean;

import com.sysazo.yxt.bean.ContentFaListEntity;

import java.util.List;

public class ChannelFayuanEntity {
	private int current_page;
	private boolean is_dir;
	private int total_count;
	private int total_pages;
	private List<ContentFaListEntity> contentFaList;

	public int getCurrent_page() {
		return current_page;
	}

	public void setCurrent_page(int current_page) {
		this.current_page = current_page;
	}

	/**
	 * The getter is named isIs_dir, following the field name.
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
