/*
 * Downloads a URL's response body into the file at mPath and returns CONNECT_SUCCESS or
 * CONNECT_FAILURE. The path comes from a constructor or setmPath, and the method from
 * setRequestMethod. Both have to be set before httpConnection is called.
 */
package com.sysazo.yxt.net;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * This util for the http get request
 * 
 */
public class HttpHandler {

    /** 连接失败 */
    public static final int          CONNECT_FAILURE = -1;
    /** 连接成功 */
    public static final int          CONNECT_SUCCESS = 1;

    /** 请求方式 */
    private String                   requestMethod   = "GET";
    
    /** 下载的文件路径 */
    private String                   mPath;

    public HttpHandler() {
        super();
    }

    /**
     * The context is not kept; only the path is stored.
     */
    public HttpHandler(Context context, String SdPath) {
        this.mPath = SdPath;
    }

    public HttpHandler(String SdPath) {
        this.mPath = SdPath;
    }

    /**
     * 
     * <pre>
     * 描述:http请求网络并返回连接状态
     * </pre>
     * 
     * @param url 访问的url【post 方式这里只有主路由】
     * @return 连接状态-1：失败，1：成功
     */
    public int httpConnection(String url) {

        // Stays CONNECT_FAILURE unless the whole body has been written, so a non-200 reply or any
        // IOException returns it.
        int flag = CONNECT_FAILURE;
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        
        try {
            URL mURL = new URL(url);
            conn = (HttpURLConnection) mURL.openConnection();
            conn.setConnectTimeout(20 * 1000);
            conn.setReadTimeout(120 * 1000);
            conn.setDoInput(true);
            // Only a method with a body has output on: with it on, the platform sends a GET as POST.
            conn.setDoOutput(!"GET".equals(requestMethod));
            // A static setting that changes redirect handling for every later HttpURLConnection in
            // the process.
            HttpURLConnection.setFollowRedirects(true);// 自动重定向
            conn.setRequestProperty("Accept-Language", "zh-cn");
            // An unknown method name throws ProtocolException, an IOException, so the call returns
            // CONNECT_FAILURE.
            conn.setRequestMethod(requestMethod);
            conn.connect();
            final int c = conn.getResponseCode();
            if (c == HttpURLConnection.HTTP_OK) {
                is = conn.getInputStream();
                final byte buffer[] = new byte[1024];
                int read;
                // The file is opened only after a 200 reply, so other replies leave an existing
                // file untouched; opening truncates it.
                fos = new FileOutputStream(mPath);
                while ((read = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, read);
                    // Flushed after each chunk of up to 1024 bytes.
                    fos.flush();
                }
                // A read that fails part-way leaves a partial file behind and returns
                // CONNECT_FAILURE.
                flag = CONNECT_SUCCESS;
            }
        } catch (MalformedURLException e1) {

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
                if (conn != null && conn.getResponseCode() == 200) {
                    conn.disconnect();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return flag;
    }

    /**
     * Any name HttpURLConnection accepts; it is applied on the next httpConnection call.
     */
    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public void setmPath(String mPath) {
        this.mPath = mPath;
    }
    
}
