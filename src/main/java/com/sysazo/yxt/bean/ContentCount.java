/*
 * Holds three string fields, countId, channelId and currenttime, with getters and setters and no
 * conversion, so ids and the time are kept as text.
 */
package com.sysazo.yxt.bean;

public class ContentCount {

	private String countId;
	private String channelId;
	private String currenttime;

	public String getCountId() {
		return countId;
	}

	public void setCountId(String countId) {
		this.countId = countId;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public String getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

}
