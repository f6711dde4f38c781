/*
 * Carries one case notice: id, case number, case name, type, publish time, and an unread count
 * kept in the field named court.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 案件通知（每个案件一条）
 */
public class CaseNotification {

	private String id;
	private String ah; // 案号
	private String ajmc; // 案件名称
	private String type;
	private String pubtime; // 发布时间
	private String court; // 未读通知数（JSON 中为 count）

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getAh() {
		return ah;
	}

	public void setAh(String ah) {
		this.ah = ah;
	}

	public String getAjmc() {
		return ajmc;
	}

	public void setAjmc(String ajmc) {
		this.ajmc = ajmc;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPubtime(String pubtime) {
		this.pubtime = pubtime;
	}

	/**
	 * Returns the unread count string, which is null until set.
	 */
	public String getCourt() {
		return court;
	}

	public void setCourt(String court) {
		this.court = court;
	}

}
