/*
 * Holds a top-level channel's icon URL, name and numeric id. The id is 0 until set, and the icon
 * URL can be set but not read back.
 */
package com.sysazo.yxt.bean;

/**
 * 顶级栏目实体类
 */
public class ParentChannelEntity {

	private String iconUrl;
	private String channelName;
	private int channelId;

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public int getChannelId() {
		return channelId;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	@Override
	public String toString() {
		return "ParentChannelEntity [iconUrl=" + iconUrl
				+ ", channelName=" + channelName
				+ ", channelId=" + channelId + "]";
	}

}
