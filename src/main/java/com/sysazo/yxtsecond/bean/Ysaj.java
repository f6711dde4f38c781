/*
 * Holds caseid, ah and the int ajlb with accessors; without a toString override it prints Object's
 * default form.
 */
package com.sysazo.yxtsecond.bean;

public class Ysaj {
	private String caseid;
	private String ah;
	private int ajlb;

	public String getAh() {
		return ah;
	}

	public void setAh(String ah) {
		this.ah = ah;
	}

	public int getAjlb() {
		return ajlb;
	}

	public void setAjlb(int ajlb) {
		this.ajlb = ajlb;
	}

	public String getCaseid() {
		return caseid;
	}

	public void setCaseid(String caseid) {
		this.caseid = caseid;
	}

}
