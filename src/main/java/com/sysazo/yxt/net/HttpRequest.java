package com.sysazo.yxt.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 在自己的线程里发一次GET请求，结果经Handler交回创建它的线程（需有Looper，一般是主线程）
 * 回调 HttpCallback.onFinish(是否成功, 返回内容, 线程名)。cancel()之后不再回调。
 */
public class HttpRequest extends Thread {
	private static final int HTTP_OK = 101;
	private static final int HTTP_FAIL = 102;

	private HttpHandler httpHandler = null;
	private String url = null;
	private Map<String, String> paramsMap = null;
	private HttpCallback onCallback = null;
	private boolean canceld = false;
	private String threadName;// 线程id

	/**
	 * @param url 完整的请求地址
	 * @param paramsMap 追加在url后的参数（"&k=v"），可为null
	 */
	public HttpRequest(String url, Map<String, String> paramsMap) {
		this.url = url;
		this.paramsMap = paramsMap;
		this.threadName = getId() + "";
		// Handler绑定创建线程的Looper
		httpHandler = new HttpHandler();
	}

	@Override
	public void run() {
		HttpURLConnection conn = null;
		StringBuffer resultData = new StringBuffer();
		boolean result = false;
		try {
			if (paramsMap != null && paramsMap.size() > 0) {
				url += "&" + buildParams(paramsMap);
			}
			Log.i("code", "finalUrl -- >>" + threadName + " >>> " + url);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("GET");
			conn.setRequestProperty("User-Agent", "Android");
			conn.setConnectTimeout(1000 * 20);
			conn.setReadTimeout(1000 * 60 * 5);
			conn.setDoInput(true);
			HttpURLConnection.setFollowRedirects(true);
			conn.connect();
			if (!canceld && conn.getResponseCode() == 200) {
				BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
				String respond = null;
				while (!canceld && (respond = reader.readLine()) != null) {
					resultData.append(respond);
				}
				reader.close();
				if (!canceld) {
					result = true;
				}
			}
		} catch (Exception e) {
			Log.e("HttpRequest", "request fail: " + e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		if (!canceld) {
			Message msg = new Message();
			msg.obj = resultData.toString();
			msg.what = result ? HTTP_OK : HTTP_FAIL;
			httpHandler.sendMessage(msg);
		}
	}

	/**
	 * 只置标志：之后不再回调，正在进行的读取在下一行处停止
	 */
	public void cancel() {
		this.canceld = true;
	}

	public boolean isCanceld() {
		return canceld;
	}

	public void setHttpCallback(HttpCallback httpCallback) {
		onCallback = httpCallback;
	}

	private class HttpHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (onCallback != null && !canceld) {
				onCallback.onFinish(msg.what == HTTP_OK, msg.obj.toString(), threadName);
			}
		}
	}

	/**
	 * 拼成 "k1=v1&k2=v2"
	 */
	private String buildParams(Map<String, String> paramsMap) {
		StringBuilder data = new StringBuilder();
		Set<String> keys = paramsMap.keySet();
		for (Iterator<String> it = keys.iterator(); it.hasNext();) {
			String key = it.next();
			data.append(key + "=" + paramsMap.get(key) + "&");
		}
		return data.toString().substring(0, data.length() - 1);
	}
}
