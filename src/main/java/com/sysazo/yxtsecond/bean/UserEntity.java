/*
 * Holds one user's identity record as a Serializable object: document type, user id, name, phone
 * number and role flag, each with accessors.
 */
package com.sysazo.yxtsecond.bean;

import java.io.Serializable;

public class UserEntity implements Serializable {

	/**
	 * The fixed value keeps saved copies readable while it stays unchanged; editing it breaks
	 * deserialization of older data.
	 */
	private static final long serialVersionUID = -4519998171673690001L;
	/**
	 * 证件类型 1 身份证
	 */
	private int zjlx;
	/**
	 * 用户id ,根据证件类型判断 userid 为身份证号或者律师工作证号
	 */
	private String userid;
	/**
	 * 用户姓名
	 */
	private String name;
	/**
	 * 用户手机号码
	 */
	private String sjhm;
	/**
	 * 用户身份（律师(lvs)or法官(fay),.......）
	 */
	private String userflag;

	/**
	 * Returns 0 for an instance whose type was never set, since int fields default to zero.
	 */
	public int getZjlx() {
		return zjlx;
	}

	public String getUserid() {
		return userid;
	}

	public String getName() {
		return name;
	}

	public String getSjhm() {
		return sjhm;
	}

	public void setZjlx(int zjlx) {
		this.zjlx = zjlx;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setSjhm(String sjhm) {
		this.sjhm = sjhm;
	}

	public String getUserflag() {
		return userflag;
	}

	public void setUserflag(String userflag) {
		this.userflag = userflag;
	}

	/**
	 * Static accessor that only returns the serialVersionUID constant.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	@Override
	public String toString() {
		// Prints all five fields, including userid and sjhm.
		return "UserEntity [zjlx=" + zjlx + ", userid=" + userid + ", name="
				+ name + ", sjhm=" + sjhm + ", userflag=" + userflag + "]";
	}

}
