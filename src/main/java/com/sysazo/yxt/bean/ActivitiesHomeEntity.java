package com.sysazo.yxt.bean;

/**
 * 首页活动（横幅）实体类：活动加上所属栏目
 */
public class ActivitiesHomeEntity extends ActivitiesEntity {

	/**
	 * The only state added to the inherited icon, title and id.
	 */
	private String category;

	public void setCategory(String category) {
		this.category = category;
	}

}
