/*
 * Holds a parent title, two string flags, a title color, an image URL string and a list of
 * ContentEntity items, each with a plain getter and setter.
 */
package com.sysazo.yxt.bean;

import java.util.List;

/**
 * 推荐界面实体类
 */
public class RecommendEntity {

	private String parentTitle;
	private String isDelte;
	private String isSubscription;
	private String recommendTitleColor;

	public String getIsDelte() {
		return isDelte;
	}

	public void setIsDelte(String isDelte) {
		this.isDelte = isDelte;
	}

	public String getIsSubscription() {
		return isSubscription;
	}

	public void setIsSubscription(String isSubscription) {
		this.isSubscription = isSubscription;
	}

	private String recommendImgUrl;

	public String getRecommendTitleColor() {
		return recommendTitleColor;
	}

	public void setRecommendTitleColor(String recommendTitleColor) {
		this.recommendTitleColor = recommendTitleColor;
	}

	public String getRecommendImgUrl() {
		return recommendImgUrl;
	}

	public void setRecommendImgUrl(String recommendImgUrl) {
		this.recommendImgUrl = recommendImgUrl;
	}

	/**
	 * Null until set; the getter hands back the stored list itself, not a copy.
	 */
	private List<ContentEntity> contentList;

	public String getParentTitle() {
		return parentTitle;
	}

	public void setParentTitle(String parentTitle) {
		this.parentTitle = parentTitle;
	}

	public List<ContentEntity> getContentList() {
		return contentList;
	}

	public void setContentList(List<ContentEntity> contentList) {
		this.contentList = contentList;
	}

	@Override
	public String toString() {
		// Prints only parentTitle and the two flags, leaving out the title color, the image URL
		// and the content list.
		return "RecommendEntity [parentTitle=" + parentTitle + ", isDelte="
				+ isDelte + ", isSubscription=" + isSubscription + "]";
	}

}
