/*
 * Initializes the Baidu map SDK and a BMapManager when the process starts, before any map screen
 * loads. It also keeps a process-wide static list of feature-use records that any class can append
 * to and read through the two static methods.
 */
package com.sysazo.yxt;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.sysazo.yxt.bean.FeedBackJtnr;

import java.util.ArrayList;
import java.util.List;

/**
 * 整个应用唯一的Application（两套代码共用）。
 * 启动时初始化百度地图SDK，并在内存中保存本次运行的功能使用记录（退出时由HomeNewActivity写入config.xml）。
 */
public class MobileEnterpriseApp extends Application {

	/** 百度地图管理器，MapListActivity退出时销毁并置空 */
	public BMapManager mBMapManager = null;

	/** 本次运行中用户进入过的功能 */
	private static List<FeedBackJtnr> jtnrList = new ArrayList<FeedBackJtnr>();

	@Override
	public void onCreate() {
		super.onCreate();
		// 地图界面加载MapView之前SDK必须已经初始化
		SDKInitializer.initialize(this);
		mBMapManager = new BMapManager(this);
	}

	/**
	 * 记录一次功能使用
	 */
	public static void addFeedBackJtnr(FeedBackJtnr jtnr) {
		// No duplicate check is done, so entering the same feature twice adds two entries; the
		// list is not synchronized.
		jtnrList.add(jtnr);
	}

	/**
	 * 返回本次运行记录的全部功能使用（同一个列表，不是拷贝）
	 */
	public static List<FeedBackJtnr> getJtnrList() {
		return jtnrList;
	}
}
