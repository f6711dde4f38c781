package com.sysazo.yxt.bean;

import java.util.List;

/**
 * 活动栏目实体类
 */
public class ActivitiesChannelEntity {

	private AdEntity ad;// 广告
	private boolean dir;// true 为目录 false 为内容
	private int currPage;// 当前页
	private int totalCount;// 总条数
	private int viewWay;// 显示方式
	private List<ChannelEntity> channelList;// 子栏目
	private List<ContentEntity> contentList;// 内容

	public void setAd(AdEntity ad) {
		this.ad = ad;
	}

	public void setDir(boolean dir) {
		this.dir = dir;
	}

	public void setCurrPage(int currPage) {
		this.currPage = currPage;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public void setViewWay(int viewWay) {
		this.viewWay = viewWay;
	}

	public void setChannelList(List<ChannelEntity> channelList) {
		this.channelList = channelList;
	}

	public void setContentList(List<ContentEntity> contentList) {
		this.contentList = contentList;
	}

}
