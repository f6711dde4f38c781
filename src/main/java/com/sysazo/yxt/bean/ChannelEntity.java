/*
 * Plain data holder for a channel: two int ids, a name, a digest, an icon URL, a location string
 * and two string flags. Besides getters and setters, it implements the two Parcelable methods and
 * a toString over all eight fields.
 */
package com.sysazo.yxt.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChannelEntity implements Parcelable {

	/**
	 * channelId and parentChannelId are primitive ints, so they read 0 until set.
	 */
	private int channelId;
	private String digest;
	private String iconUrl;
	private String isDelte;
	/**
	 * Held as a string code rather than a boolean; this class attaches no meaning to its values.
	 */
	private String isSubscription;

	@Override
	public String toString() {
		// Lists all eight fields, including the ones declared after this method.
		return "ChannelEntity [channelId=" + channelId + ", iconUrl=" + iconUrl
				+ ", digest=" + digest + ", name=" + name
				+ ", parentChannelId=" + parentChannelId
				+ ", loctionCoordinate=" + loctionCoordinate + ", isDelte="
				+ isDelte + ", isSubscription=" + isSubscription + "]";
	}

	private String name;
	private int parentChannelId;
	private String loctionCoordinate;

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

	@Override
	public int describeContents() {
		// Returns 0, which reports no special contents such as file descriptors in the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

	}

}
