/*
 * Builds request URLs for the server interface from the base address, the method name, the
 * method's parameters and the fixed ver and uid parameters. Constants.isCountInfter decides which
 * method serves content and activity details, so the court build and the other build call
 * different endpoints with different parameter names. Version lookups are passed through to
 * Constants.
 */
package com.sysazo.yxt.util;

import android.content.Context;

import com.sysazo.yxtsecond.Constants;

/**
 * 接口地址与应用信息
 */
public class Tools {

	/** 服务器接口地址，调用处直接在后面拼 "method=..." */
	private static final String HOST_URL = "http://app1.bjcourt.gov.cn:80/interface.action?";

	/** 接口版本与用户号 */
	private static final String VER = "1.0";
	private static final String UID = "211";

	/**
	 * 接口地址，以 "?" 结尾
	 */
	public static String getHostUrl(Context context) {
		return HOST_URL;
	}

	/**
	 * 每个接口都带的基本参数，以 "&" 开头，可直接拼在 "method=xxx" 后面
	 */
	public static String getJsonInterfaceBasicInfo(Context context) {
		return "&ver=" + VER + "&uid=" + UID;
	}

	/**
	 * 内容详情地址：法院版取 get_content_fayuan（detailId + category），新闻版取 get_content
	 */
	public static String getContent(Context context, int contentId, int channelId) {
		// The flag is read on every call. In court mode channelId is sent as category; otherwise
		// it is not sent at all.
		if (Constants.isCountInfter) {
			return getHostUrl(context) + "method=get_content_fayuan&detailId=" + contentId + "&category=" + channelId
					+ getJsonInterfaceBasicInfo(context);
		}
		return getHostUrl(context) + "method=get_content&content_id=" + contentId + getJsonInterfaceBasicInfo(context);
	}

	/**
	 * 首页横幅活动详情地址：法院版同内容详情（get_content_fayuan），新闻版取 get_activities
	 */
	public static String getActivities(Context context, int activitiesId, int channelId) {
		if (Constants.isCountInfter) {
			// Court mode reuses the content detail URL, with activitiesId sent as detailId.
			return getContent(context, activitiesId, channelId);
		}
		return getHostUrl(context) + "method=get_activities&activities_id=" + activitiesId + "&channel_id=" + channelId
				+ getJsonInterfaceBasicInfo(context);
	}

	/**
	 * 按频道id取频道内容（子频道或内容列表）
	 */
	public static String getChannelUrl(Context context, int channelId) {
		// Example: channelId 5 gives the host address followed by
		// "method=get_channel&channel_id=5&ver=1.0&uid=211".
		return getHostUrl(context) + "method=get_channel&channel_id=" + channelId + getJsonInterfaceBasicInfo(context);
	}

	/**
	 * 本应用的versionCode，取不到时为0
	 */
	public static int getAppVersionCode(Context context) {
		return Constants.getAppVersionCode(context);
	}

	/**
	 * 本应用的versionName，取不到时为""
	 */
	public static String getAppVersionName(Context context) {
		return Constants.getAppVersionName(context);
	}
}
