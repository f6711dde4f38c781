/*
 * Performs a blocking HTTP GET on the calling thread and returns the whole response body as one
 * string, and drains any input stream into a byte array. Both methods are static, so the shared
 * instance handed out by getHttpChannel holds no state that requests depend on.
 */
package com.sysazo.yxtsecond.net;

import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpChannel {

	private static HttpChannel http = null;

	/**
	 * Synchronized so that two first callers cannot each create their own instance.
	 */
	public synchronized static HttpChannel getHttpChannel() {
		if (http == null) {
			http = new HttpChannel();
			return http;
		}
		return http;
	}

	/**
	 * Lines are joined with no separator, so line breaks in the body are lost. A non-200 status or
	 * any exception returns whatever was read so far, which is usually an empty string.
	 */
	public static String getRespond(String path) {
		HttpURLConnection conn = null;
		Log.i("code", "channel:      "+path.split("&")[0]);
		StringBuffer resultData = new StringBuffer();
		BufferedReader br = null;
		try {
			URL url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			boolean isPost=false;
			conn.setRequestMethod(isPost?"POST":"GET");
			conn.setRequestProperty("User-Agent", "Android");
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(300000);
			conn.setDoOutput(isPost);
			conn.setDoInput(true);
			// This is a static setting, so it applies to every HttpURLConnection in the process,
			// not only this one.
			HttpURLConnection.setFollowRedirects(true);
			conn.connect();

			int code = conn.getResponseCode();
			if (code == 200) {

				br = new BufferedReader(new InputStreamReader(
						conn.getInputStream(), "UTF-8"));
				String readData;
				while ((readData = br.readLine()) != null) {
					resultData.append(readData);
				}
			} else {
				Log.e("request error", "the code is ---> " + code);
			}
		} catch (Exception e) {
		} finally {

			try {
				if (br != null) {
					br.close();
				}
			} catch (IOException e) {
			}
			if (conn != null) {
				conn.disconnect();
			}

		}
		String res = resultData.toString();
		Log.i("code", "channel:          "+res);
		return res;
	}

	public static byte[] getBytes(InputStream is) throws Exception {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// Copies at most 1024 bytes per read until end of stream, then closes the stream for the
		// caller.
		while ((len = is.read(buffer)) != -1) {
			bos.write(buffer, 0, len);
		}
		is.close();
		bos.flush();
		byte[] result = bos.toByteArray();
		System.out.println(new String(result));
		return result;
	}
}
