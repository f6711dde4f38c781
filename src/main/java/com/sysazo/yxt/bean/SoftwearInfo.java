/*
 * Holds a color string, two image strings and a list of ParentChannelEntity items, with getters
 * and setters.
 */
package com.sysazo.yxt.bean;

import java.util.List;

public class SoftwearInfo {

	private String color;
	private String navigationImg;
	private String backgroundImg;

	@Override
	public String toString() {
		// Includes channelList, whose text comes from the list's own toString and so from each
		// ParentChannelEntity's toString.
		return "SoftwearInfo [color=" + color + ", navigationImg="
				+ navigationImg + ", backgroundImg=" + backgroundImg
				+ ", channelList=" + channelList + "]";
	}

	/**
	 * Null until setChannelList is called; the getter returns this same list object.
	 */
	private List<ParentChannelEntity> channelList;

	public String getColor() {
		return color;
	}

	public List<ParentChannelEntity> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<ParentChannelEntity> channelList) {
		this.channelList = channelList;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getNavigationImg() {
		return navigationImg;
	}

	public void setNavigationImg(String navigationImg) {
		this.navigationImg = navigationImg;
	}

	public String getBackgroundImg() {
		return backgroundImg;
	}

	public void setBackgroundImg(String backgroundImg) {
		this.backgroundImg = backgroundImg;
	}

}
