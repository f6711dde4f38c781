/*
 * Holds three string fields, caseid, ycxh and ycts, with getters, setters and a toString listing
 * all three.
 */
package com.sysazo.yxtsecond.bean;

public class Ycsx {
	private String caseid;
	private String ycxh;
	private String ycts;

	@Override
	public String toString() {
		return "Ycsx [caseid=" + caseid + ", ycxh=" + ycxh + ", ycts=" + ycts
				+ "]";
	}

	public String getCaseid() {
		return caseid;
	}

	public String getYcxh() {
		return ycxh;
	}

	public String getYcts() {
		return ycts;
	}

	public void setCaseid(String caseid) {
		this.caseid = caseid;
	}

	public void setYcxh(String ycxh) {
		this.ycxh = ycxh;
	}

	public void setYcts(String ycts) {
		this.ycts = ycts;
	}

}
