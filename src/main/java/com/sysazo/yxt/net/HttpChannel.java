/*
 * Offers a lazily created shared instance and a static GET helper. getRespond does not need the
 * instance. It returns the UTF-8 body with its lines joined, or an empty string for a non-200
 * reply or any exception.
 */
package com.sysazo.yxt.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 
 * This util for http
 * 
 */
public class HttpChannel {

	private static HttpChannel http = null;

	/**
	 * Synchronized so that two threads calling first at the same moment cannot create two
	 * instances.
	 */
	public static synchronized HttpChannel getHttpChannel() {

		if (http == null) {
			http = new HttpChannel();
		}
		return http;
	}

	/**
	 * http get request
	 */
	public static String getRespond(String Url) {

		HttpURLConnection urlCon = null;
		StringBuffer resultData = new StringBuffer();
		BufferedReader br = null;
		try {
			URL url = new URL(Url);
			urlCon = (HttpURLConnection) url.openConnection();
			urlCon.setRequestMethod("GET");
			urlCon.setRequestProperty("User-Agent", "Android");
			urlCon.setConnectTimeout(20 * 1000);
			urlCon.setReadTimeout(5 * 60 * 1000);
			urlCon.setDoOutput(false); // 是否向服务器发数据
			// This setter is static, so it applies to every HttpURLConnection the process creates
			// afterwards, not only this one.
			HttpURLConnection.setFollowRedirects(true);// 自动重定向
			urlCon.setDoInput(true); // 是否从服务器源数据
			/** 连接并发送http消息 */
			urlCon.connect();
			String readData = "";
			int code = urlCon.getResponseCode();
			if (code == 200) {
				br = new BufferedReader(new InputStreamReader(
						urlCon.getInputStream(), "UTF-8"));
				// readLine drops line terminators, so a body "a\nb" comes back as "ab".
				while ((readData = br.readLine()) != null) {
					resultData.append(readData);
				}
			} else {
				// A non-200 reply is only logged; the caller receives an empty string.
				Log.e("request error", "the code is ---> " + code);
			}
		} catch (Exception e) {
			// A read cut off part-way returns "" too, not the part that came.
			resultData.setLength(0);
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {

				}

			}
			if (urlCon != null) {
				urlCon.disconnect();
			}
		}
		return resultData.toString();
	}

}
