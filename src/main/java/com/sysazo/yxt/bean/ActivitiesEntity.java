/*
 * Plain holder for an activity's icon URL, title and numeric id. The id is 0 until it is set.
 */
package com.sysazo.yxt.bean;

/**
 * 活动实体类
 */
public class ActivitiesEntity {

	private String iconUrl;
	private String title;
	private int activitiesId;

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getActivitiesId() {
		return activitiesId;
	}

	public void setActivitiesId(int activitiesId) {
		this.activitiesId = activitiesId;
	}

}
