/*
 * Serializable holder for a title, an Integer contentId and a loaction_coordinate string, with
 * getters, setters and a toString over all three.
 */
package com.sysazo.yxt.bean;

import java.io.Serializable;

public class CourtAddressEntity implements Serializable {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the class shape is
	 * unchanged. Altering the value makes earlier serialized forms fail to deserialize.
	 */
	private static final long serialVersionUID = 5446546067721892060L;
	private String title;
	/**
	 * A boxed Integer, so it can be null, unlike a primitive int.
	 */
	private Integer contentId;

	public String getTitle() {
		return title;
	}

	public Integer getContentId() {
		return contentId;
	}

	public void setContentId(Integer contentId) {
		this.contentId = contentId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLoaction_coordinate() {
		return loaction_coordinate;
	}

	public void setLoaction_coordinate(String loaction_coordinate) {
		this.loaction_coordinate = loaction_coordinate;
	}

	private String loaction_coordinate;

	@Override
	public String toString() {
		return "CourtAddressEntity [contentId=" + contentId + ", title="
				+ title + ", loaction_coordinate=" + loaction_coordinate + "]";
	}

}
