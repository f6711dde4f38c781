/*
 * Holds one notification as plain string fields with getters, setters and a toString that prints
 * all seven. It implements Serializable, so a whole instance can be stored or passed between
 * components; the type and status codes stay as strings rather than numbers.
 */
package com.sysazo.yxtsecond.bean;

import java.io.Serializable;

public class Notification implements Serializable {
	/**
	 * A fixed serialVersionUID keeps saved instances readable while it stays unchanged; altering
	 * it makes earlier serialized copies fail to load with InvalidClassException.
	 */
	private static final long serialVersionUID = -6970251926867832262L;
	private String id;
	private String ah;
	private String ajmc;
	private String type;
	private String pubtime;
	private String status;
	private String content;

	/**
	 * id :通知主键 ah: 案号 ajmc：案件名称 content :内容 type: 1庭审通知：2举证通知；3其他 pubtime:
	 * 发布时间 status:1：未读，2：已读
	 */
	public String getStatus() {
		// Returns the raw code string, so callers must compare against "1" or "2" as text; it is
		// null if never set.
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getId() {
		return id;
	}

	public String getAh() {
		return ah;
	}

	public String getAjmc() {
		return ajmc;
	}

	public String getType() {
		return type;
	}

	public String getPubtime() {
		return pubtime;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setAh(String ah) {
		this.ah = ah;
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

	@Override
	public String toString() {
		return "Notification [id=" + id + ", ah=" + ah + ", ajmc=" + ajmc
				+ ", type=" + type + ", pubtime=" + pubtime + ", status="
				+ status + ", content=" + content + "]";
	}

}
