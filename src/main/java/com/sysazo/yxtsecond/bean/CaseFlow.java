/*
 * Holds one case process record, filled through setters: an id, a case number, a type code and a
 * publish time. Only type and pubtime have getters.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 案件流程（一条流程记录）
 */
public class CaseFlow {

	private String id;
	private String ah; // 案号
	private String type; // 流程类型编码，见 CaseUtil
	private String pubtime; // 发布时间

	public void setId(String id) {
		this.id = id;
	}

	public void setAh(String ah) {
		this.ah = ah;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

}
