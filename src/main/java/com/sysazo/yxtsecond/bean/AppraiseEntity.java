/*
 * Wraps an ArrayList of Appraise under the field name list; it is null until set.
 */
package com.sysazo.yxtsecond.bean;

import java.util.ArrayList;

public class AppraiseEntity {

	private ArrayList<Appraise> list;

	public ArrayList<Appraise> getList() {
		return list;
	}

	public void setList(ArrayList<Appraise> list) {
		this.list = list;
	}

}
