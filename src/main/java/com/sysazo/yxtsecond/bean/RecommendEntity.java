/*
 * Groups one recommendation block: a parent title, display settings for title color and image URL,
 * two flag strings, and a list of ContentEntity items. Every value is set and read through plain
 * accessors.
 */
package com.sysazo.yxtsecond.bean;

import com.sysazo.yxt.bean.ContentEntity;

import java.util.List;

public class RecommendEntity {
	/**
	 * Both flags are strings rather than booleans, so callers compare text values, and a flag that
	 * was never set is null.
	 */
	private String isDelte;
	private String isSubscription;
	private String recommendTitleColor;
	private String recommendImgUrl;
	private String parentTitle;
	/**
	 * setContentList stores the caller's list reference and the getter returns that same
	 * reference, so changes on either side are shared.
	 */
	private List<ContentEntity> contentList;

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
		// Prints only the parent title and the two flags, leaving out color, image URL and the
		// content list.
		return "RecommendEntity [parentTitle=" + parentTitle + ", isDelte="
				+ isDelte + ", isSubscription=" + isSubscription + "]";
	}
}
