/*
 * Holds the server address parts and the method names that the single action endpoint accepts.
 * url() joins them so that each name becomes a full request address; HttpFactory passes these
 * names to it when it builds every request.
 */
package com.sysazo.yxtsecond.net;

public class HttpConfig {
	protected final static String HOST = "http://app1.bjcourt.gov.cn";
	/**
	 * Carries its own leading colon so it can be concatenated directly after HOST.
	 */
	protected final static String PORT = ":80";
	/**
	 * Ends in the query key, so the method name that url() appends becomes that key's value and
	 * the result already contains the '?'.
	 */
	protected final static String INC = "/interface.action?method=";

	/**
	 * =============================法院公告相关接口===================
	 */
	public final static String get_channel = "get_channel";
	/**
	 * Each name is the literal value sent as the method parameter, so it must match the server's
	 * spelling exactly.
	 */
	public final static String get_content = "get_content";
	public final static String get_content_count = "get_content_count";
	public final static String get_content_fayuan = "get_content_fayuan";
	public final static String get_home = "get_home";
	public final static String send_mail = "send_mail";
	public final static String update_client = "update_client";

	/**
	 * =============================法院法订相关接口===================
	 */
	public final static String getChannel = "getChannel";
	public final static String getChannelUrl = "getChannelUrl";
	public final static String getLegalCase = "getLegalCase";
	public final static String getCourtChannel = "getCourtChannel";

	/**
	 * =============================新法律网相关接口===================
	 */
	public final static String getNavitage = "getNavitage";
	public final static String getCaseNotification = "getCaseNotification"; // 获取案件通知

	/**
	 * =============================案件查询相关接口===================
	 */
	public final static String getCaseNotificationContent = "getCaseNotificationContent";// 获取案件通知内容
	public final static String getTrialTimeLimit = "getTrialTimeLimit";
	public final static String getCaseFlow = "getCaseFlow"; // 案件进度
	public final static String getCaseEvaluation = "getCaseEvaluation"; // 案件评价

	/**
	 * =============================登录相关接口===================
	 */
	public final static String register = "register";
	public final static String registerConfirm = "registerConfirm";
	public final static String changePassword = "changePassword";
	public final static String add_feedback = "add_feedback";
	public final static String listLegalCase = "listLegalCase";
	public final static String listCaseNotification = "listCaseNotification";
	public final static String login = "login";
	public final static String caseEvaluation = "caseEvaluation";
	public final static String listTrailOrganization = "listTrailOrganization";
	public final static String listLitigant = "listLitigant";

	/**
	 * 获取拼装url
	 * 
	 * @param inc 接口方法名
	 */
	public static String url(String inc) {
		// Plain concatenation with no escaping. For example, url(login) gives HOST, then ":80",
		// then the INC path, then "login". Because INC already opened the query string, any
		// further parameters have to follow with '&'.
		return HOST + PORT + INC + inc;
	}
}
