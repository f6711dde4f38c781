/*
 * Wraps a list of CommentEntity items with totalCoumt and currPage counters, each exposed by a
 * plain getter and setter.
 */
package com.sysazo.yxt.bean;

import java.util.List;

public class CommentListEntity {

	private int totalCoumt;
	private int currPage;

	/**
	 * Null until setCommmentList is called; both int counters start at 0.
	 */
	private List<CommentEntity> commmentList;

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
