/*
 * Holds a count of push messages and the list of PushInfo items, and Gson fills pushNumber from
 * the JSON key of the same name.
 */
package com.sysazo.yxtsecond.bean;

import com.sysazo.yxt.bean.PushInfo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class NewsBean implements Serializable{
	/**
	 * A fixed serial id for Java serialization.
	 */
	private static final long serialVersionUID = 1L;
	
	@SerializedName("pushNumber")
	public int pushNumber;   //消息总条数
	public List<PushInfo> pushlist;
	
	public List<PushInfo> getPushlist() {
		return pushlist;
	}

	public void setPushlist(List<PushInfo> pushlist) {
		this.pushlist = pushlist;
	}
	
}
