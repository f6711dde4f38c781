/*
 * Holds three string values, fwbs, fwmc and sysj, which the constructor sets together and setters
 * can change afterwards.
 */
package com.sysazo.yxt.bean;

public class FeedBackJtnr {

	/*
	 * 服务编号 ：fwbs 服务名称 ：fwmc 上溯时间 ：sysj
	 */
	private String fwbs;
	private String fwmc;
	private String sysj;

	/**
	 * The only constructor takes all three values, so the class has no no-argument constructor.
	 */
	public FeedBackJtnr(String fwbs, String fwmc, String sysj) {
		super();
		this.fwbs = fwbs;
		this.fwmc = fwmc;
		this.sysj = sysj;
	}

	public String getFwbs() {
		return fwbs;
	}

	public void setFwbs(String fwbs) {
		this.fwbs = fwbs;
	}

	public String getFwmc() {
		return fwmc;
	}

	public void setFwmc(String fwmc) {
		this.fwmc = fwmc;
	}

	public String getSysj() {
		return sysj;
	}

	public void setSysj(String sysj) {
		this.sysj = sysj;
	}

	/**
	 * Prints the three values in constructor order.
	 */
	@Override
	public String toString() {
		return "FeedBackJtnr [fwbs=" + fwbs + ", fwmc=" + fwmc + ", sysj="
				+ sysj + "]";
	}

}
