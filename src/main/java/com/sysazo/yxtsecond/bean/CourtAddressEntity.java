/*
 * Holds a court's content id, title and location text, and is Serializable so that it can travel
 * in an Intent or Bundle extra.
 */
package com.sysazo.yxtsecond.bean;

import java.io.Serializable;

/**
 * 法院实体
 */

public class CourtAddressEntity implements Serializable{

	/**
	 * A fixed serial id; changing it, or the field types, makes copies serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 5446546067721892060L;
	/**
	 * Integer rather than int, so an unset id stays null and unboxing it throws.
	 */
	private Integer contentId;
	private String title;
	private String loaction_coordinate;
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

	@Override
	public String toString() {
		return "CourtAddressEntity [contentId=" + contentId + ", title="
				+ title + ", loaction_coordinate=" + loaction_coordinate + "]";
	}
	

}
