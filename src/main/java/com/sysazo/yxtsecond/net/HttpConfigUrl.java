/*
 * Builds full GET URLs for the synchronous request path. Each method starts from HttpConfig.url of
 * an interface name, appends its own query parameters, then adds the shared ver and uid from
 * HttpFactory through basic(). Only the feedback text is URL-encoded; every other value is
 * appended as given, so callers must pass URL-safe strings. The case notification URL takes its
 * parameters from HttpFactory.caseNotificationParams and does not add basic().
 */
package com.sysazo.yxtsecond.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 拼装同步请求（HttpChannel.getRespond）用的完整GET地址：
 * HttpConfig.url(接口名) + "&参数=值..." + HttpFactory的公共参数ver、uid
 */
public class HttpConfigUrl {
	private static final String ENCODE = "UTF-8";
	/** 法院频道内容分页（get_channel 带页码的一种）每页条数 */
	private static final int pagesize = 10;

	/** 公共参数 */
	private static String basic() {
		return "&ver=" + HttpFactory.ver + "&uid=" + HttpFactory.uid;
	}

	/**
	 * 检查更新
	 * 
	 * @param versionCode 当前版本号
	 */
	public static String update_client(Context context, String versionCode) {
		return HttpConfig.url(HttpConfig.update_client) + "&versionCode="
				+ versionCode + basic();
	}

	/**
	 * 意见反馈，反馈内容为中文，需UTF-8编码
	 * 
	 * @param word 反馈内容
	 * @param telphone 联系电话
	 */
	public static String add_feedback(Context context, String word,
			String telphone) {
		// word goes through encode, but telphone is appended as given.
		return HttpConfig.url(HttpConfig.add_feedback) + "&word=" + encode(word)
				+ "&telphone=" + telphone + basic();
	}

	/**
	 * 某案件下的通知列表，参数与HttpFactory.getCaseNotification相同
	 */
	public static String getCaseNotification(Context context, String caseid,
			String userid, String pwd, String userflag) {
		StringBuilder sb = new StringBuilder(
				HttpConfig.url(HttpConfig.getCaseNotification));
		// Values are appended without encoding, in the iteration order of the map HttpFactory
		// returns.
		for (Map.Entry<String, String> param : HttpFactory.caseNotificationParams(
				caseid, userid, pwd, userflag).entrySet()) {
			sb.append('&').append(param.getKey()).append('=').append(param.getValue());
		}
		return sb.toString();
	}

	/**
	 * 按channel_id获取频道（子频道或内容列表）
	 */
	public static String get_channel(Context context, String channel_id) {
		return HttpConfig.url(HttpConfig.get_channel) + "&channel_id="
				+ channel_id + basic();
	}

	/**
	 * 法院频道内容分页列表
	 * 
	 * @param channelId 法院频道id
	 * @param pageindex 页码，从1开始
	 */
	public static String get_channel(Context context, int channelId,
			int pageindex) {
		// Example: channelId 7 and page 2 give
		// "&channel_id_str=7&fayuan=true&pageindex=2&pagesize=10" ahead of ver and uid.
		return HttpConfig.url(HttpConfig.get_channel) + "&channel_id_str="
				+ channelId + "&fayuan=true&pageindex=" + pageindex
				+ "&pagesize=" + pagesize + basic();
	}

	/**
	 * 首页横幅
	 */
	public static String get_home(Context context) {
		return HttpConfig.url(HttpConfig.get_home) + basic();
	}

	/**
	 * 各类别自某时刻以来的内容条数
	 * 
	 * @param currenttime 毫秒时间戳
	 */
	public static String get_content_count(Context context, String currenttime) {
		return HttpConfig.url(HttpConfig.get_content_count) + "&currenttime="
				+ currenttime + basic();
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, ENCODE);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Every Java runtime supports UTF-8, so this fallback to the raw value is not reached
			// in practice.
			return value;
		}
	}
}
