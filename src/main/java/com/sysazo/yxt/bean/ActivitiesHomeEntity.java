package com.sysazo.yxt.bean;

/**
 * 首页活动（横幅）实体类
 */
public class ActivitiesHomeEntity {

	private String iconUrl;
	private String title;
	private int activitiesId;
	private String category;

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

	public void setCategory(String category) {
		this.category = category;
	}

}
