/*
 * Holds a guideid, an isCalcu flag and a content string, all set by the single constructor and
 * editable through setters.
 */
package com.sysazo.yxt.bean;

public class GuideCost {

	/**
	 * Prints the three fields in declaration order, even though they are declared after this
	 * method.
	 */
	@Override
	public String toString() {
		return "GuideCost [guideid=" + guideid + ", isCalcu=" + isCalcu
				+ ", content=" + content + "]";
	}

	private int guideid;
	private boolean isCalcu;
	private String content;

	public GuideCost(int guideid, boolean isCalcu, String content) {
		super();
		this.guideid = guideid;
		this.isCalcu = isCalcu;
		this.content = content;
	}

	/**
	 * The boolean accessors are isCalcu and setCalcu, so the setter drops the field's "is" prefix.
	 */
	public boolean isCalcu() {
		return isCalcu;
	}

	public void setCalcu(boolean isCalcu) {
		this.isCalcu = isCalcu;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getGuideid() {
		return guideid;
	}

	public void setGuideid(int guideid) {
		this.guideid = guideid;
	}

}
