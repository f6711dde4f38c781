/*
 * Describes one channel: a numeric id and parent id, an icon location, a digest, a name, location
 * text and two string flags, isDelte and isSubscription. SubscriptionAdapter reads the name and
 * isSubscription and writes isSubscription back as "1" or "0" when a switch is toggled. It
 * declares Parcelable, but describeContents returns 0 and writeToParcel puts nothing into the
 * parcel.
 */
package com.sysazo.yxtsecond.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelEntity implements Parcelable{
	private int channelId;// 栏目编号
	private String iconUrl;// 该栏目的配置图标
	private String digest;// 简介
	private String name;// 栏目名称
	private int parentChannelId;// 父栏目ID
	private String loctionCoordinate;// 栏目地址信息
	private String isDelte;
	private String isSubscription;// 是否被订阅 0：否;1:是
	/**
	 * Leaves both ints at 0 and every string null.
	 */
	public ChannelEntity() {
	}
	
	/**
	 * Sets only the id and name, so isSubscription stays null; it must be set before the entity
	 * reaches SubscriptionAdapter, which calls equals on it.
	 */
	public ChannelEntity(int channelId, String name) {
		super();
		this.channelId = channelId;
		this.name = name;
	}

	@Override
	public String toString() {
		// Lists all eight fields.
		return "ChannelEntity [channelId=" + channelId + ", iconUrl=" + iconUrl
				+ ", digest=" + digest + ", name=" + name
				+ ", parentChannelId=" + parentChannelId
				+ ", loctionCoordinate=" + loctionCoordinate + ", isDelte="
				+ isDelte + ", isSubscription=" + isSubscription + "]";
	}

	public int getChannelId() {
		return channelId;
	}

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

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public int getParentChannelId() {
		return parentChannelId;
	}

	public void setParentChannelId(int parentChannelId) {
		this.parentChannelId = parentChannelId;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLoctionCoordinate() {
		return loctionCoordinate;
	}

	public void setLoctionCoordinate(String loctionCoordinate) {
		this.loctionCoordinate = loctionCoordinate;
	}

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel dest, int flags) {
		
	}

}
