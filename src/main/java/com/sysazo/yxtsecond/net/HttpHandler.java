/*
 * Downloads the body of an HTTP resource into a local file and reports the outcome as
 * CONNECT_SUCCESS or CONNECT_FAILURE. The target path comes from a constructor or setmPath and the
 * method from setRequestMethod. Both must be set before httpConnection is called, which opens the
 * connection, copies the stream and closes everything in its finally block.
 */
package com.sysazo.yxtsecond.net;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpHandler{
	public static final int CONNECT_SUCCESS = 1;
	public static final int CONNECT_FAILURE = -1;
	
	private String mPath ;
	private String requestMethod = "GET";
	
	public HttpHandler(){}
	public HttpHandler(Context context, String path) {
		this.mPath = path;
	}
	public HttpHandler(String path) {
		this.mPath = path;
	}
	
	/**
	 * The file is created only after a 200 response, so any other code, a malformed URL or an I/O
	 * error returns CONNECT_FAILURE and leaves an existing file at mPath untouched. mPath must be
	 * non-null first; the no-arg constructor leaves it unset.
	 */
	public int httpConnection(String httpUrl){
		HttpURLConnection conn = null;
		FileOutputStream fileOutputStream = null;
		InputStream inputStream = null;
		int result = CONNECT_FAILURE;
		try {
	        URL url=new URL(httpUrl);
	        conn = (HttpURLConnection) url.openConnection();
	        // 20 000 ms to connect and 120 000 ms between reads.
	        conn.setConnectTimeout(1000 * 20);
	        conn.setReadTimeout(1000 * 60 * 2);
	        conn.setDoInput(true);
	        // Output only for POST: an output-enabled GET is sent as POST by the platform.
	        conn.setDoOutput("POST".equals(requestMethod));
	        // This setting is static, so it applies to every HttpURLConnection in the process, not
	        // just this one.
	        HttpURLConnection.setFollowRedirects(true);
	        conn.setRequestProperty("Accept-Language", "zh-cn");
	        conn.setRequestMethod(requestMethod);
	        conn.connect();
	        if(conn.getResponseCode() == 200){
	        	inputStream = conn.getInputStream();
		        byte[] buffer = new byte[1024];  
		        int length = 0;
		        // Opening without append mode truncates any existing file at mPath.
		        fileOutputStream = new FileOutputStream(mPath);
	            while((length = inputStream.read(buffer)) != -1){
	                fileOutputStream.write(buffer, 0, length);
	                // Each chunk of up to 1024 bytes is flushed as soon as it is written.
	                fileOutputStream.flush();
	            }
	            result = CONNECT_SUCCESS;
	        }
		    
	    }catch (MalformedURLException e) {        	
	    } catch (IOException e) {
	        e.printStackTrace();
	    }finally {
	    	try {
	    		if (fileOutputStream != null) {
	    			fileOutputStream.close();
				}
	    		if(inputStream!=null){
	    			inputStream.close();
	    		}
	    		if(conn!=null && conn.getResponseCode() == 200){
	    			conn.disconnect();
	    		}
				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	  
	    return result; 
	}
	
	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}
	public void setmPath(String mPath) {
		this.mPath = mPath;
	}
}
