/*
 * Holds one organization's profile as strings: name, address, contact, location, e-mail,
 * introduction, MSN, QQ, phone and website. It has only setters, so whoever parses the data writes
 * these values, and no method here reads them back.
 */
package com.sysazo.yxt.bean;

/**
 * 关于我们（单位信息）实体类
 */
public class AboutCompanyEntity {

	private String companyName;
	private String companyAddr;
	private String contact;
	private String companyLocation;
	/**
	 * The field and its setter both use the spelling emial.
	 */
	private String emial;
	private String introduction;
	private String msn;
	private String qq;
	private String telPhone;
	private String webSite;

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCompanyAddr(String companyAddr) {
		this.companyAddr = companyAddr;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public void setCompanyLocation(String companyLocation) {
		this.companyLocation = companyLocation;
	}

	public void setEmial(String emial) {
		this.emial = emial;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public void setMsn(String msn) {
		this.msn = msn;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

}
