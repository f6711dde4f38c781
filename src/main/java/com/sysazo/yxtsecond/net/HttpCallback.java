package com.sysazo.yxtsecond.net;

public interface HttpCallback {
	void onStart(String url);
    void onFinish(boolean success, String code, String result, String url);
    void onCancel(String url);
}
