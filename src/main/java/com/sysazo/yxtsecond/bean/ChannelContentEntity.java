/*
 * Models a channel response that is either a directory of sub-channels or a list of contents, as
 * marked by dir, along with paging data and an ad. Only totalPages and the two lists can be read
 * back. The other fields are set but have no getters here.
 */
package com.sysazo.yxtsecond.bean;

import com.sysazo.yxt.bean.AdEntity;
import com.sysazo.yxt.bean.ContentEntity;

import java.util.List;

/**
 * 栏目内容实体类：子栏目列表或内容列表
 */
public class ChannelContentEntity {

	private AdEntity ad;// 广告
	private boolean dir;// true 为目录 false 为内容
	private int currPage;// 当前页
	private int totalCount;// 总条数
	private int totalPages;// 总页数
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

	public int getTotalPages() {
		return totalPages;
	}

	public void setTotalPages(int totalPages) {
		this.totalPages = totalPages;
	}

	public void setViewWay(int viewWay) {
		this.viewWay = viewWay;
	}

	/**
	 * Returns the stored list itself, so edits through it change this entity.
	 */
	public List<ChannelEntity> getChannelList() {
		return channelList;
	}

	public void setChannelList(List<ChannelEntity> channelList) {
		this.channelList = channelList;
	}

	public List<ContentEntity> getContentList() {
		return contentList;
	}

	public void setContentList(List<ContentEntity> contentList) {
		this.contentList = contentList;
	}

}
