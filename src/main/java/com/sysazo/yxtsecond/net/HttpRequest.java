/*
 * Runs one HTTP request on its own thread and hands the result to an HttpCallback through an inner
 * Handler. run appends the map's parameters to the URL as query text and reads the 200 response as
 * UTF-8 lines. It then posts a finish message carrying a success flag and the body, or a cancel
 * message if cancel() was called. The Handler is created in the constructor, so callbacks run on
 * the constructing thread's Looper.
 */
package com.sysazo.yxtsecond.net;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sysazo.yxtsecond.util.MyLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

public class HttpRequest extends Thread {
	/**
	 * Message codes used only between run and the inner handler.
	 */
	private static final int HTTP_START = 100; 
	private static final int HTTP_OK = 101;
	private static final int HTTP_FAIL = 102;
	private static final int HTTP_CANCEL = 103;
	
	/**
	 * This field's type is the inner HttpHandler below, which shadows the download class of the
	 * same name in this package.
	 */
	private HttpHandler httpHandler = null;
	private String url = null;
	private Map<String, String> paramsMap = null;
	private boolean isPost = false;
	private HttpCallback onCallback = null;
	private String encode = "UTF-8";
	/**
	 * Only the accessors touch this flag; run neither sets nor reads it.
	 */
	private boolean running = false;
	private String type = null;
	/**
	 * Written by cancel() from another thread; run checks it before reading, between lines and
	 * before reporting.
	 */
	private boolean canceld = false;
	private String threadName ;//线程id

	public HttpRequest(String url,String type,Map<String, String> paramsMap){
		this.url = url;
		this.paramsMap = paramsMap;
		// Without an explicit name, the thread's numeric id as text identifies this request in
		// every callback.
		this.threadName = getId()+"";
		this.type =type;
		init();
	}
	
	public HttpRequest(String threadName, String url,String type,Map<String, String> paramsMap){
		super(threadName);
		this.threadName = threadName;
		this.url = url;
		this.type =type;
		this.paramsMap = paramsMap;
		init();
	}
	
	/**
	 * The no-arg Handler constructor binds to the current thread's Looper, so the request must be
	 * constructed on a thread that has one, such as the main thread.
	 */
	private void init(){
		httpHandler = new HttpHandler();
	}
	
	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	public void setPost(boolean isPost) {
		this.isPost = isPost;
	}
 
	public String getEncode() {
		return encode;
	}


	public void setEncode(String encode) {
		this.encode = encode;
	}

	
	@Override
	public void run() {
		httpHandler.sendEmptyMessage(HTTP_START);
		HttpURLConnection conn = null;
		StringBuffer resultData = new StringBuffer();
		boolean result = false;
		try {
			String method = "GET";
			if(isPost){
				method = "POST";
			}
			
			url += "&"+buildParams(paramsMap);
			// Only the text before the first "&" is logged, so parameter values stay out of the
			// log.
			MyLog.i("code", "finalUrl -- >>"+threadName+" >>> "+url.split("&")[0]);
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(method);
			conn.setRequestProperty("User-Agent", "Android");
			conn.setConnectTimeout(1000 * 20);
			// 20 seconds to connect and five minutes between reads.
			conn.setReadTimeout(1000 * 60 * 5);
			conn.setDoOutput(isPost);
			conn.setDoInput(true);
	        HttpURLConnection.setFollowRedirects(true);
	        conn.connect();
	        // A non-200 code keeps result false, so the request is reported as HTTP_FAIL with an
	        // empty body.
	        if(!canceld && conn.getResponseCode() == 200){
	            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"));
	            String respond = null;
	            // readLine strips line breaks, so the lines of the body are joined without
	            // separators.
	            while (!canceld && (respond = reader.readLine()) != null) {
	            	resultData.append(respond);
	            }
	            if(!canceld){
	            	result = true;
	            }
	        }
		} catch (Exception e) {
		}finally{
			// Any exception above is swallowed and falls through to here with result still false.
			if(conn!=null){
				conn.disconnect();
			}
		}
		// A cancel at any point before this check wins, even after a complete read. Otherwise
		// HTTP_OK carries the full body, and HTTP_FAIL carries whatever was read, possibly empty.
		if(!canceld){
			String respond = resultData.toString();
			Message msg = new Message();
			msg.obj = respond;
			msg.what = result?HTTP_OK:HTTP_FAIL;
			httpHandler.sendMessage(msg);
		}else{
			Log.i("HTTP_CANCEL", "HTTP_CANCEL");
			httpHandler.sendEmptyMessage(HTTP_CANCEL);
		}
	}
	
	public boolean isCanceld() {
		return canceld;
	}

	
	public void cancel() {
		this.canceld = true;
	}

	private class HttpHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after removeHttpCallback are dropped silently.
			if(onCallback !=null){
				if(msg.what == HTTP_START ){
					onCallback.onStart(threadName);
				}else if (msg.what == HTTP_CANCEL) {
					onCallback.onCancel(threadName);
				}else{
					// Only OK and FAIL messages reach this branch, and run always sets obj on
					// those.
					String respond = msg.obj.toString();
					boolean isSuccess = msg.what == HTTP_OK;
					onCallback.onFinish(isSuccess,respond,type,threadName);
				}
			}
		}
	}
	
	public void removeHttpCallback(){
		if(onCallback!=null){
			onCallback = null;
		}
	}

	public void setHttpCallback(HttpCallback httpCallback){
		onCallback = httpCallback;
	}
	
	/**
	 * Joins entries as key=value separated by "&" in the map's key-set order, then drops the final
	 * "&". For example, {a=1, b=2} yields "a=1&b=2". A null value becomes "key=null".
	 */
	private String buildParams(Map<String, String> paramsMap){
		if(paramsMap == null || paramsMap.size()==0){
			return "";
		}
		StringBuilder data = new StringBuilder();
		Set<String> keys = paramsMap.keySet();
        for (Iterator<String> it = keys.iterator(); it.hasNext();) {
        	String key = it.next();
			String value=paramsMap.get(key);
        	data.append(key+"="+value+"&");
		}
        // Only the keys are logged, not the values.
        MyLog.i(HttpRequest.class, "final >> paramsMap >>> : "+keys);
        return data.toString().substring(0, data.toString().length()-1);
	}
	
	/**
	 * 该方法目前没有用
	 */
	private void trustAllHosts() {  
		// Create a trust manager that does not validate certificate chains  
		TrustManager[] trustAllCerts = new TrustManager[] { new X509TrustManager() {  
		            @Override  
		            public java.security.cert.X509Certificate[] getAcceptedIssuers() {  
		                    return new java.security.cert.X509Certificate[]{};  
		            }  
		            @Override  
		            public void checkClientTrusted(  
		            		X509Certificate[] certs, String autoType)  
		            		throws CertificateException {  
		            }  
		            @Override  
		            public void checkServerTrusted(  
		                    X509Certificate[] certs, String autoType)  
		                    throws CertificateException {  
		            }  
		    } };  
		    try {  
		            SSLContext sc = SSLContext.getInstance("TLS");  
		            sc.init(null, trustAllCerts, new SecureRandom());  
		            HttpsURLConnection  
		                    .setDefaultSSLSocketFactory(sc.getSocketFactory());  
		    } catch (Exception e) {  
		            e.printStackTrace();  
		    }  
	} 
	private final HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
				return true; 
		}
	};
	
}
