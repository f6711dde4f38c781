/*
 * Subclasses the yxtsecond request so that yxt code gets yxt's three-argument HttpCallback. The
 * constructor passes null as the parent's second argument, and setHttpCallback wraps the yxt
 * callback in a yxtsecond one.
 */
package com.sysazo.yxt.net;

import java.util.Map;

/**
 * yxt 的请求：即 yxtsecond 的 HttpRequest（自己的线程里发GET，结果经Handler交回创建它的线程），
 * 只把回调换成 yxt 的 HttpCallback.onFinish(是否成功, 返回内容, 线程名)。
 */
public class HttpRequest extends com.sysazo.yxtsecond.net.HttpRequest {

	/**
	 * @param url 完整的请求地址
	 * @param paramsMap 追加在url后的参数（"&k=v"），可为null
	 */
	public HttpRequest(String url, Map<String, String> paramsMap) {
		super(url, null, paramsMap);
	}

	public void setHttpCallback(final HttpCallback httpCallback) {
		// onStart and onCancel are empty, and onFinish drops the type argument, so the yxt
		// callback hears only about completion.
		super.setHttpCallback(new com.sysazo.yxtsecond.net.HttpCallback() {
			@Override
			public void onStart(String url) {
			}

			@Override
			public void onFinish(boolean success, String respond, String type, String threadName) {
				httpCallback.onFinish(success, respond, threadName);
			}

			@Override
			public void onCancel(String url) {
			}
		});
	}
}
