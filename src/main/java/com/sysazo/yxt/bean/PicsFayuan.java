/*
 * Holds two strings, tpmn and tpms, and an int, xssx, with getters, setters and a toString.
 */
package com.sysazo.yxt.bean;

/**
 * xssx ：显示顺序 tpmn：图片名称 tpms：图片说明 两级法院服务信息
 */
public class PicsFayuan {

	private String tpmn;
	private String tpms;
	/**
	 * A primitive int, so it reads 0 when never set.
	 */
	private int xssx;

	@Override
	public String toString() {
		// Prints the three fields in declaration order.
		return "PicsFayuan [tpmn=" + tpmn + ", tpms=" + tpms + ", xssx=" + xssx
				+ "]";
	}

	public String getTpmn() {
		return tpmn;
	}

	public void setTpmn(String tpmn) {
		this.tpmn = tpmn;
	}

	public String getTpms() {
		return tpms;
	}

	public void setTpms(String tpms) {
		this.tpms = tpms;
	}

	public int getXssx() {
		return xssx;
	}

	public void setXssx(int xssx) {
		this.xssx = xssx;
	}

}
