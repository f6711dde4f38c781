/*
 * Hooks a request reports through: start, finish with response text and type, and cancel, each
 * tagged with the running thread's name.
 */
package com.sysazo.yxtsecond.net;

public interface HttpCallback {
	void onStart(String threadName);
    void onFinish(boolean success, String respond, String type, String threadName);
    void onCancel(String threadName);
}
