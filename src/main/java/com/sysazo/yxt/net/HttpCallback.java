package com.sysazo.yxt.net;

/**
 * Implemented by callers that want one notification when an HTTP request finishes.
 */
public interface HttpCallback {

    /**
     * http访问是否成功
     * @param ok
     * @param result
     * @param errorMsg
     */
    public void onFinish(boolean ok, String result, String errorMsg);
    
}
