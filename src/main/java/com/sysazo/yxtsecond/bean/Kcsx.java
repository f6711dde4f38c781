/*
 * Holds four strings, caseid, kcxh, ksrq and jsrq, with plain getters and setters; caseid is a
 * string here, while CaseListEntity stores it as an int.
 */
package com.sysazo.yxtsecond.bean;

public class Kcsx {

	private String caseid,kcxh,ksrq,jsrq;

	public String getCaseid() {
		return caseid;
	}

	public String getKcxh() {
		return kcxh;
	}

	public String getKsrq() {
		return ksrq;
	}

	public String getJsrq() {
		return jsrq;
	}

	public void setCaseid(String caseid) {
		this.caseid = caseid;
	}

	public void setKcxh(String kcxh) {
		this.kcxh = kcxh;
	}

	public void setKsrq(String ksrq) {
		this.ksrq = ksrq;
	}

	public void setJsrq(String jsrq) {
		this.jsrq = jsrq;
	}
	
	
}
