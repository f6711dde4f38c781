/*
 * Holds display settings for the app, namely a color and two image references, together with the
 * list of ParentChannelEntity channels. It exposes them through plain accessors.
 */
package com.sysazo.yxtsecond.bean;

import com.sysazo.yxt.bean.ParentChannelEntity;

import java.util.List;

/**
 * 软件信息
 */
public class SoftwearInfo {

	/**
	 * 导航栏背景颜色
	 */
	private String color;
	/**
	 * 导航栏背景图片
	 */
	private String navigationImg;
	/**
	 * 背景图片
	 */
	private String backgroundImg;
	
	/**
	 * Stored and returned as the same reference with no copy, and null until setChannelList is
	 * called.
	 */
	private List<ParentChannelEntity> channelList;

	@Override
	public String toString() {
		// Concatenating channelList calls the list's toString, which in turn prints each
		// ParentChannelEntity element.
		return "SoftwearInfo [color=" + color + ", navigationImg="
				+ navigationImg + ", backgroundImg=" + backgroundImg
				+ ", channelList=" + channelList + "]";
	}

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
