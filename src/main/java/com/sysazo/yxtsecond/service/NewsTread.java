/*
 * Fetches JSON from a URL with a GET on its own thread, parses it into a NewsBean with Gson and
 * stores its pushNumber as "newscount" in the "data1" preferences, the file the check service also
 * reads. getnewsCount separately pulls an integer "Count" from a JSON string.
 */
package com.sysazo.yxtsecond.service;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sysazo.yxtsecond.bean.NewsBean;
import com.sysazo.yxtsecond.db.DBHelper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsTread extends Thread{
	private Context context; 
	private String urlpath;
	private DBHelper db;
	HttpURLConnection con;
	public NewsTread(Context context,String url) {
		this.context = context;
		this.urlpath = url ;
	}
	
	@Override
	public void run() {
		StringBuffer resultData = new StringBuffer();
		try {
	        URL url=new URL(urlpath);
	        con=(HttpURLConnection) url.openConnection();
	        con.setDoInput(true);
	        con.setRequestProperty("Accept-Language", "zh-cn");
	        con.setRequestMethod("GET");
	        con.connect();
	        // A non-200 response leaves the stored count unchanged.
	        if(con.getResponseCode()==200){
	            BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream(),"UTF-8"));
	            String respond = null;
	            while ((respond = reader.readLine()) != null) {
	            	resultData.append(respond);
	            }
	            String result = resultData.toString();
	            Gson gson = new Gson();
	    		//解析json，返回对象信息
	    		NewsBean newsbean=gson.fromJson(result, NewsBean.class);
	    		// Gson returns null for an empty body, in which case nothing is saved.
	    		if(newsbean!=null){
	    			SharedPreferences settings = context.getSharedPreferences("data1", Context.MODE_PRIVATE);
	    			SharedPreferences.Editor editor = settings.edit();
	    			editor.putInt("newscount", newsbean.pushNumber);
	    			// commit writes synchronously, which is acceptable here on a worker thread.
	    			editor.commit();
	    		}
	        }
	        
		} catch (Exception e) {
			// Network, read or parse failures are printed and leave the stored count as it was.
			e.printStackTrace();
		}
		// No Runnable is passed to Thread by this constructor, so this call does nothing.
		super.run();
	}
	
	/**
	 * Returns 0 when "Count" is missing, null or the text is not valid JSON. For example,
	 * {"Count":3} gives 3 and {} gives 0.
	 */
	public int getnewsCount(String json) {
		int newcount = 0;
		try {
			JSONObject jsonObject =new JSONObject(json);
			if (!jsonObject.isNull("Count")) {
				newcount = jsonObject.getInt("Count");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return newcount;
	}
	
}
