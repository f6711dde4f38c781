/*
 * Carries two string fields and one int field, with accessors and a toString listing all three.
 */
package com.sysazo.yxtsecond.bean;

public class PicsFayuan {
	private String tpmn;
	private String tpms;
	/**
	 * As a primitive int, xssx reads 0 until set, never null.
	 */
	private int xssx;

	@Override
	public String toString() {
		return "PicsFayuan [tpmn=" + tpmn + ", tpms=" + tpms + ", xssx="
				+ xssx + "]";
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
