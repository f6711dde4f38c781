/*
 * Holds one court channel row with its id, name, deletion flag and subscription flag, all as
 * strings. AnnounceListAdapter reads only the name.
 */
package com.sysazo.yxt.bean;

/**
 * 法院栏目实体类（fayuanchannel 表）
 */
public class ChannelFayuan {

	private String channel_id;
	private String name;
	private String isDelete;
	private String isSubscription; // 是否被订阅 0：否;1:是

	public String getChannel_id() {
		return channel_id;
	}

	public void setChannel_id(String channel_id) {
		this.channel_id = channel_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIsDelete(String isDelete) {
		this.isDelete = isDelete;
	}

	public String getIsSubscription() {
		return isSubscription;
	}

	public void setIsSubscription(String isSubscription) {
		this.isSubscription = isSubscription;
	}

	@Override
	public String toString() {
		// toString includes isDelete, the only way to see that field, since it has no getter.
		return "ChannelFayuan [channel_id=" + channel_id
				+ ", name=" + name
				+ ", isDelete=" + isDelete
				+ ", isSubscription=" + isSubscription + "]";
	}

}
