/*
 * Serializable holder for a pushNumber count and a list of PushInfo items.
 */
package com.sysazo.yxt.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** 最关注新闻列表 */
public class NewsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	// { "pushNumber": "20", "pushlist":[ {} ]}
	@SerializedName("pushNumber")
	public int pushNumber;

	/**
	 * Has no annotation, so Gson matches this field by its own name, pushlist.
	 */
	public List<PushInfo> pushlist;

	public List<PushInfo> getPushlist() {
		return pushlist;
	}

	public void setPushlist(List<PushInfo> pushlist) {
		this.pushlist = pushlist;
	}

}
