/*
 * Holds a page of CommentEntity items with a total count and the current page number. The accessor
 * names follow the field spellings commmentList and totalCoumt, so callers must use those exact
 * names.
 */
package com.sysazo.yxtsecond.bean;

import com.sysazo.yxt.bean.CommentEntity;

import java.util.List;

public class CommentListEntity {
	private List<CommentEntity> commmentList;
	private int totalCoumt;
	private int currPage;

	public int getTotalCoumt() {
		return totalCoumt;
	}

	public void setTotalCoumt(int totalCoumt) {
		this.totalCoumt = totalCoumt;
	}

	public int getCurrPage() {
		return currPage;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public List<CommentEntity> getCommmentList() {
		return commmentList;
	}

	public void setCommmentList(List<CommentEntity> commmentList) {
		this.commmentList = commmentList;
	}

}
