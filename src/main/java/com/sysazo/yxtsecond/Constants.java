/*
 * Process-wide static settings and session values that other classes read and write directly, plus
 * version lookups through the package manager. The fields are plain statics, so they return to
 * these initial values whenever the process restarts.
 */
package com.sysazo.yxtsecond;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 全局常量与运行时状态（静态字段）
 */
public class Constants {

	/** true：法院版（启动后进入MainCourtActivity，公告/文书按法院接口分页）；false：普通版（进入MainActivity） */
	public static boolean isCountInfter = true;

	/** 当前正在浏览的订阅栏位置，订阅列表中该项不显示开关 */
	public static int mCurSubPosition = 0;

	/** 订阅有变化时置1 */
	public static int restart = 0;

	/** 当前登录用户（明文），由主界面onResume从config.xml取出 */
	public static String userId;
	public static String pwd;
	/** 用户标识：1 当事人，2 律师 */
	public static String userflag;
	/** 证件类型：1 身份证，2 军官证，3 护照，255 其他 */
	public static String zjlx;

	/**
	 * 本应用的versionCode，取不到时为0
	 */
	public static int getAppVersionCode(Context context) {
		try {
			// Flags 0 asks for no extra package data; only versionCode is read.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * 本应用的versionName，取不到时为""
	 */
	public static String getAppVersionName(Context context) {
		try {
			// versionName can be null when the manifest sets none. The "" fallback covers only the
			// exception.
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
