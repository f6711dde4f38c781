/*
 * Builds and starts asynchronous GET requests, one public method per server method. Each public
 * method fills a parameter map, adds the fixed ver and uid values, and hands the map to request(),
 * which wraps it in an HttpRequest with the full URL and the caller's callback. When isSecret is
 * true, account-bound calls encrypt every value with a key derived from the user's identity string
 * through getBase64Encrypt, and send that identity encrypted with its own key followed by its
 * client key. isSecret, ver and uid are shared static fields read at call time, so changing any of
 * them affects every later request.
 */
package com.sysazo.yxtsecond.net;

import android.content.Context;

import com.sysazo.yxtsecond.util.Base64;
import com.sysazo.yxtsecond.util.SecurityHelper;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class HttpFactory {
	private static final String ENCODE = "UTF-8";
	private static String pagesize = "5";
	/**
	 * Added as the ver and uid parameters to every map built here, including the one returned by
	 * caseNotificationParams.
	 */
	static String ver = "2.0";
	static String uid = "213";

	public static int init = 0;
	/**
	 * Read on each call, so flipping it switches all later requests between encrypted and plain
	 * parameters; caseEvaluation and the content and channel calls never consult it.
	 */
	public static boolean isSecret = true;

	public final static int HEIGHT_EDGE = 0;
	public final static int WIDTH_EDGE = 1;
	public static final int SAVEDATA_SUCCESS = 2;

	// 公共请求方法
	private static HttpRequest request(final Context context, final HttpCallback callback,
			final String url, final Map<String, String> params, final String uuid) {

		// Nothing is built or started when params is null: the caller gets null back and the
		// callback never fires. Every method here passes a non-null map.
		HttpRequest task = null;

		if (params != null) {
			// A non-empty uuid selects the constructor that takes it. Every caller here passes
			// null, so the form without uuid is used.
			if (null != uuid && uuid.length() != 0) {
				// HttpConfig.url turns the method name into the full address, and the bare name is
				// passed alongside it.
				task = new HttpRequest(uuid, HttpConfig.url(url), url, params);
			} else {
				task = new HttpRequest(HttpConfig.url(url), url, params);
			}
			// Configuration is applied before start() so that the GET mode, the UTF-8 encoding and
			// the callback are in place when the task begins running.
			task.setPost(false);
			task.setEncode(ENCODE);
			task.setHttpCallback(callback);
			task.start();
			return task;
		}
		return task;
	}

	/**
	 * 法院公告首页
	 */
	public static HttpRequest get_channel(Context context,
			final HttpCallback callback) {
		// Sends fayuan=true with no channel id.
		Map<String, String> params = new HashMap<String, String>();
		params.put("fayuan", "true");
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.get_channel, params, null);
	}

	/**
	 * 获取具体分组的具体内容===法院
	 */
	public static HttpRequest get_channel_fayuan(Context context,
			final HttpCallback callback, String channel_id_str) {
		// Calls the same get_channel method as the other overloads and differs only in its
		// parameters: channel_id_str plus fayuan, where the overload below sends channel_id
		// without fayuan.
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel_id_str", channel_id_str);
		params.put("fayuan", "true");
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.get_channel, params, null);
	}
	/**
	 * 按channel_id获取列表
	 */
	public static HttpRequest get_channel(Context context,
			final HttpCallback callback, String channel_id_str) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("channel_id", channel_id_str);
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.get_channel, params, null);
	}

	/**
	 * 获取法院公告的单条数据
	 */
	public static HttpRequest get_content_fayuan(Context context,
			final HttpCallback callback, String detailId, String category) {
		// detailId and category go in clear, because isSecret is not consulted for announcement
		// content.
		Map<String, String> params = new HashMap<String, String>();
		params.put("detailId", detailId);
		params.put("category", category);
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.get_content_fayuan,
				params, null);
	}

	public static HttpRequest get_content(Context context,
			final HttpCallback callback, String contentid) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content_id", contentid);
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.get_content, params, null);
	}

	/**
	 * The content id and email address are sent unencrypted whatever isSecret holds.
	 */
	public static HttpRequest send_mail(Context context,
			final HttpCallback callback, String contentId, String email) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("content_id", contentId);
		params.put("email", email);
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.send_mail, params, null);
	}

	public static HttpRequest update_client(Context context,
			final HttpCallback callback, String versionCode) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("versionCode", versionCode);
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.update_client, params,
				null);
	}

	public static HttpRequest register(final Context context,
			final HttpCallback callback, String mc, String sjhm, String zjhm,
			String zjlx) {
		// In secret mode zjhm is both the key source and a value. For an identity Z, the zjhm
		// field is getBase64Encrypt(Z, Z) followed by getKeyClient(Z), and every other field is
		// encrypted under Z's key.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			try {
				params.put("zjhm", getBase64Encrypt(zjhm, zjhm)
						+ SecurityHelper.getKeyClient(zjhm));
				// Only mc is URL-encoded as UTF-8 before encryption, so a non-ASCII name reaches
				// the cipher as percent escapes; sjhm and zjlx are encrypted as given.
				params.put("mc", getBase64Encrypt(zjhm, URLEncoder.encode(mc, "UTF-8")));
				params.put("sjhm", getBase64Encrypt(zjhm, sjhm));
				params.put("zjlx", getBase64Encrypt(zjhm, zjlx));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Plain mode sends the raw values, and mc is not URL-encoded on this path.
			params.put("mc", mc);
			params.put("sjhm", sjhm);
			params.put("zjhm", zjhm);
			params.put("zjlx", zjlx);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.register, params, null);
	}

	public static HttpRequest registerConfirm(final Context context,
			final HttpCallback callback, String mc, String sjhm, String zjhm,
			String zjlx, String sjyzm, String pwd1, String pwd2) {
		// Uses the same scheme as register, adding the verification code and both password
		// entries, each encrypted under the zjhm key.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			try {
				params.put("zjhm", getBase64Encrypt(zjhm, zjhm)
						+ SecurityHelper.getKeyClient(zjhm));
				params.put("mc", getBase64Encrypt(zjhm, URLEncoder.encode(mc, "UTF-8")));
				params.put("sjhm", getBase64Encrypt(zjhm, sjhm));
				params.put("zjlx", getBase64Encrypt(zjhm, zjlx));

				params.put("sjyzm", getBase64Encrypt(zjhm, sjyzm));
				params.put("pwd1", getBase64Encrypt(zjhm, pwd1));
				params.put("pwd2", getBase64Encrypt(zjhm, pwd2));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			params.put("mc", mc);
			params.put("sjhm", sjhm);
			params.put("zjhm", zjhm);
			params.put("zjlx", zjlx);
			params.put("sjyzm", sjyzm);
			params.put("pwd1", pwd1);
			params.put("pwd2", pwd2);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.registerConfirm, params,
				null);
	}

	public static HttpRequest changePassword(final Context context,
			final HttpCallback callback, String pwd, String pwd1, String pwd2,
			String zjhm) {
		// The current password travels under the key "old". No try block surrounds the encryption
		// here, so any runtime exception reaches the caller instead of being swallowed as it is in
		// register.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("zjhm", getBase64Encrypt(zjhm, zjhm) + SecurityHelper.getKeyClient(zjhm));
			params.put("old", getBase64Encrypt(zjhm, pwd));
			params.put("pwd1", getBase64Encrypt(zjhm, pwd1));
			params.put("pwd2", getBase64Encrypt(zjhm, pwd2));
		} else {
			params.put("old", pwd);
			params.put("pwd1", pwd1);
			params.put("pwd2", pwd2);
			params.put("zjhm", zjhm);
		}

		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.changePassword, params, null);
	}

	public static HttpRequest listLegalCase(final Context context,
			final HttpCallback callback, String userid, String pwd, String userflag,
			String flag) {
		// From here on the key source is userid instead of zjhm: userid is sent as
		// getBase64Encrypt(userid, userid) + getKeyClient(userid), and pwd, userflag and flag are
		// each encrypted under that same key.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("userflag", getBase64Encrypt(userid, userflag));
			params.put("flag", getBase64Encrypt(userid, flag));
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("userflag", userflag);
			params.put("flag", flag);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.listLegalCase, params, null);
	}

	public static HttpRequest listCaseNotification(final Context context,
			final HttpCallback callback, String userid, String pwd, String userflag) {
		// Same userid-keyed scheme with only pwd and userflag.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("userflag", getBase64Encrypt(userid, userflag));
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("userflag", userflag);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.listCaseNotification, params,
				null);
	}

	public static HttpRequest getCaseNotificationContent(
			final Context context, final HttpCallback callback, String userid,
			String pwd, String id, String caseid, String userflag) {
		// Sends both the notification id and its caseid, each encrypted under the userid key in
		// secret mode.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("caseid", getBase64Encrypt(userid, caseid));
			params.put("id", getBase64Encrypt(userid, id));
			params.put("userflag", getBase64Encrypt(userid, userflag));
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("caseid", caseid);
			params.put("id", id);
			params.put("userflag", userflag);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.getCaseNotificationContent,
				params, null);
	}

	public static HttpRequest getCaseNotification(Context context,
			final HttpCallback callback, String caseid, String userid, String pwd,
			String userflag) {
		// Delegates map building so that this asynchronous request and any synchronous address
		// built from caseNotificationParams carry identical parameters.
		return request(context, callback, HttpConfig.getCaseNotification,
				caseNotificationParams(caseid, userid, pwd, userflag), null);
	}

	/** 案件通知的参数；HttpConfigUrl 拼同步请求的地址也用它 */
	static Map<String, String> caseNotificationParams(String caseid, String userid, String pwd,
			String userflag) {
		// Returns the map without sending anything; it already includes ver and uid.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("caseid", getBase64Encrypt(userid, caseid));
			params.put("userflag", getBase64Encrypt(userid, userflag));
		} else {
			params.put("caseid", caseid);
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("userflag", userflag);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return params;
	}

	public static HttpRequest getLegalCase(final Context context,
			final HttpCallback callback, String userid, String pwd, String caseid,
			String userflag, String ajlb, String flag) {
		// Extends the case parameter set with ajlb and flag, all encrypted under the userid key
		// when isSecret is set.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("caseid", getBase64Encrypt(userid, caseid));
			params.put("userflag", getBase64Encrypt(userid, userflag));
			params.put("ajlb", getBase64Encrypt(userid, ajlb));
			params.put("flag", getBase64Encrypt(userid, flag));
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("caseid", caseid);
			params.put("userflag", userflag);
			params.put("ajlb", ajlb);
			params.put("flag", flag);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.getLegalCase, params, null);
	}

	public static HttpRequest listLitigant(final Context context,
			final HttpCallback callback, String userid, String pwd, String caseid,
			String userflag, String ajlb) {
		// Sends the same five fields as listTrailOrganization, getTrialTimeLimit and getCaseFlow;
		// only the server method differs.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("caseid", getBase64Encrypt(userid, caseid));
			params.put("userflag", getBase64Encrypt(userid, userflag));
			params.put("ajlb", getBase64Encrypt(userid, ajlb));
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("caseid", caseid);
			params.put("userflag", userflag);
			params.put("ajlb", ajlb);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.listLitigant, params, null);
	}

	public static HttpRequest login(final Context context,
			final HttpCallback callback, String userid, String pwd, String zjlx) {
		// Here zjlx is encrypted under the userid key, whereas register keys it on zjhm. The catch
		// discards any exception, which leaves the later keys out of the request.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			try {
				params.put("userid", getBase64Encrypt(userid, userid)
						+ SecurityHelper.getKeyClient(userid));
				params.put("pwd", getBase64Encrypt(userid, pwd));
				params.put("zjlx", getBase64Encrypt(userid, zjlx));
			} catch (Exception e) {
			}
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("zjlx", zjlx);
		}

		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.login, params, null);
	}

	public static HttpRequest caseEvaluation(final Context context,
			final HttpCallback callback, String jsonStr) {
		// Only URL-encodes the JSON, and the JSON is sent in clear whatever isSecret holds. If
		// encoding throws, jsonStr is left out but the request still goes out with ver and uid.
		Map<String, String> params = new HashMap<String, String>();
		try {
			params.put("jsonStr", URLEncoder.encode(jsonStr, "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.caseEvaluation, params, null);
	}

	public static HttpRequest listTrailOrganization(final Context context,
			final HttpCallback callback, String userid, String pwd, String caseid,
			String userflag, String ajlb) {
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("caseid", getBase64Encrypt(userid, caseid));
			params.put("userflag", getBase64Encrypt(userid, userflag));
			params.put("ajlb", getBase64Encrypt(userid, ajlb));
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("caseid", caseid);
			params.put("userflag", userflag);
			params.put("ajlb", ajlb);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.listTrailOrganization,
				params, null);
	}

	public static HttpRequest getCaseEvaluation(final Context context,
			final HttpCallback callback, String userid, String pwd, String caseid,
			String zjlx, String ajlb) {
		// The case number goes under the key ajbh and the type under zjlx, rather than the caseid
		// and userflag keys that the sibling case calls use.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("ajbh", getBase64Encrypt(userid, caseid));
			params.put("zjlx", getBase64Encrypt(userid, zjlx));
			params.put("ajlb", getBase64Encrypt(userid, ajlb));
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("ajbh", caseid);
			params.put("zjlx", zjlx);
			params.put("ajlb", ajlb);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.getCaseEvaluation, params,
				null);
	}

	public static HttpRequest getTrialTimeLimit(final Context context,
			final HttpCallback callback, String userid, String pwd, String caseid,
			String userflag, String ajlb) {
		// Sends the same userid-keyed five-field set as getCaseFlow, only to a different server
		// method.
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("caseid", getBase64Encrypt(userid, caseid));
			params.put("userflag", getBase64Encrypt(userid, userflag));
			params.put("ajlb", getBase64Encrypt(userid, ajlb));
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("caseid", caseid);
			params.put("userflag", userflag);
			params.put("ajlb", ajlb);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.getTrialTimeLimit, params,
				null);
	}

	public static HttpRequest getCaseFlow(final Context context,
			final HttpCallback callback, String userid, String pwd, String caseid,
			String userflag, String ajlb) {
		Map<String, String> params = new HashMap<String, String>();
		if (isSecret) {
			params.put("userid", getBase64Encrypt(userid, userid)
					+ SecurityHelper.getKeyClient(userid));
			params.put("pwd", getBase64Encrypt(userid, pwd));
			params.put("caseid", getBase64Encrypt(userid, caseid));
			params.put("userflag", getBase64Encrypt(userid, userflag));
			params.put("ajlb", getBase64Encrypt(userid, ajlb));
		} else {
			params.put("userid", userid);
			params.put("pwd", pwd);
			params.put("caseid", caseid);
			params.put("userflag", userflag);
			params.put("ajlb", ajlb);
		}
		params.put("ver", ver);
		params.put("uid", uid);
		return request(context, callback, HttpConfig.getCaseFlow, params, null);
	}

	/**
	 * Derives a key from user_name through getKeyClient, encrypts data with it, converts the
	 * ciphertext to bytes with the platform default charset and Base64-encodes them. Any exception
	 * yields an empty string, so a failed field is sent empty instead of aborting the request.
	 */
	public static String getBase64Encrypt(String user_name, String data) {
		String values = "";
		try {
			values = Base64.encode((SecurityHelper.encrypt(SecurityHelper.getKeyClient(user_name), data)).getBytes());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return values;
	}
}
