/*
 * Wraps a list of FeedBackJtnr records; the list stays null until setList is called.
 */
package com.sysazo.yxt.bean;

import java.util.List;

/**
 *  经退内容 
 *
 */
public class FeedBackJtnrEntity {

	private List<FeedBackJtnr> list;

	public List<FeedBackJtnr> getList() {
		return list;
	}

	public void setList(List<FeedBackJtnr> list) {
		this.list = list;
	}
	
	
}
