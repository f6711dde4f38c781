/*
 * Holds one member of a trial panel, with name, role and phone as strings, and a toString that
 * prints all three.
 */
package com.sysazo.yxtsecond.bean;

/**
 * 审判组织成员
 */
public class TrailOrganization {

	private String name; // 姓名
	private String js; // 角色
	private String tel; // 电话

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getJs() {
		return js;
	}

	public void setJs(String js) {
		this.js = js;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	@Override
	public String toString() {
		return "TrailOrganization [name=" + name
				+ ", js=" + js
				+ ", tel=" + tel + "]";
	}

}
