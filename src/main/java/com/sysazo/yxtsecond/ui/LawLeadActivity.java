/*
 * Lists the items of one channel under two tab buttons. onCreate requests the channel's
 * sub-channels through HttpFactory, and onFinish stores them in mChannelList and posts
 * LOAD_CHANNEL, LOAD_NOCOURT or LOAD_ERROR to mHandler. LOAD_CHANNEL fetches the first
 * sub-channel's items on a worker thread in getDivorce, which hands them back through
 * mChannelEntityList and LOAD_DIVORCE to fill the list. The buttons reload the list from
 * sub-channel 0 or 1. The adapter receives mHandler, and message 40 opens LawGuideDetailActivity
 * for the chosen item.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.adapter.ChannelAdapter;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpChannel;
import com.sysazo.yxtsecond.net.HttpConfigUrl;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;

import java.util.ArrayList;

public class LawLeadActivity extends Activity implements View.OnClickListener,HttpCallback {
	
	private static final String TAG = "LawLeadActivity";
	
	private static final int LOAD_CHANNEL = 0;
	
	private static final int LOAD_DIVORCE = 1;
	
	private static final int LOAD_WORK = 2;
	
	private static final int LOAD_ERROR = 3;

	private static final int LOAD_NOCOURT = 16;
	
	private boolean isDir = true;
	
	private ArrayList<ChannelEntity> mChannelList;
	
	/**
	 * Items of the selected sub-channel, written by the worker thread in getDivorce before it
	 * posts LOAD_DIVORCE, then read by the handler.
	 */
	private ArrayList<ChannelEntity> mChannelEntityList;
	
	private ArrayList<ContentEntity> mContentList;
	
	private ArrayList<String> mContentIds;
	
	private boolean isOnclickOne = true;
	
	private Context mContext;
	
	private int channelId;
	
	private String channelName;
	
	private TextView mTitle,mSubTile,mContent;
	
	private TextView tv_loading;

	private ListView mListView;
	
	private Button btn_work,btn_divorce;
	
	HttpRequest http;
	
	ChannelAdapter channelAdapter = null;
	
	private ChannelContentEntity entity;
	
	ArrayList<ChannelEntity> channel = null;

	JsonParser parser = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_law_tools);
		mContext = this;
		
		Intent intent = getIntent();
		// With no extra, the default is the field's current value, which is 0.
		channelId = intent.getIntExtra("channelId", channelId);
		channelName = intent.getStringExtra("channelName");
		
		initView();
		httpRequest(String.valueOf(channelId));
	}
	
	private void httpRequest(String id){
		http =  HttpFactory.get_channel(mContext, this, id);
	}
	
	private void initView() {
		
		btn_work = (Button)findViewById(R.id.btn_work);

		btn_divorce = (Button)findViewById(R.id.btn_divorce);
		
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_work).setOnClickListener(this);
		findViewById(R.id.btn_divorce).setOnClickListener(this);
		
		mTitle = (TextView)findViewById(R.id.tv_title_name);
		
		mTitle.setText(channelName);
		
		mListView = (ListView)findViewById(R.id.lv_law_tool);
		
		tv_loading = (TextView)findViewById(R.id.tv_loading);
	}
	
	/**
	 * Fetches synchronously off the main thread. An empty response or empty list returns without
	 * posting anything, so the list and the loading text stay as they were.
	 */
	private void getDivorce(final String id){
		new Thread(){
			public void run() {
				String url = HttpConfigUrl.get_channel(mContext, id);
				
				Log.i(TAG, "Divorce: "+" " + url);
				HttpChannel.getHttpChannel();
				
				String respond = HttpChannel.getRespond(url);
				
				if (respond == null || respond.equals("")) {
					return;
				} else {
					parser = new JsonParser(mContext, respond);
					entity = parser.getChannelContent();
					mChannelEntityList = (ArrayList<ChannelEntity>) entity.getChannelList();
					if (mChannelEntityList != null && mChannelEntityList.size() > 0) {
						// The list is assigned before the message is sent, so the handler finds it
						// in place when it handles LOAD_DIVORCE.
						mHandler.sendEmptyMessage(LOAD_DIVORCE);
					} else {
						return;
					}
				}
				
				
			};
		}.start();
		
	}
	
	Handler mHandler = new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			
			case LOAD_CHANNEL:
				
				if(mChannelList != null && mChannelList.size() >0){
					// The first sub-channel is loaded by default, the same one the divorce button
					// selects.
					getDivorce(String.valueOf(mChannelList.get(0).getChannelId()));
				}
				break;
				
			case LOAD_DIVORCE:
				
				tv_loading.setVisibility(View.GONE);
				
				if(channelAdapter != null){
					channelAdapter = null;
				}
					// A new adapter is built on each load and given mHandler, so item taps can
					// come back as message 40.
					channelAdapter = new ChannelAdapter(mContext, mChannelEntityList, mHandler);
					mListView.setAdapter(channelAdapter);

				break;
				
			case LOAD_ERROR:
				
				tv_loading.setVisibility(View.VISIBLE);
				
				tv_loading.setText("加载失败,请检查网络！");
				
				break;
				
			case LOAD_NOCOURT:
				tv_loading.setVisibility(View.VISIBLE);

				tv_loading.setText("暂无数据！");
				
				break;
				
			case 40:
				// arg1 carries the content id and obj the title; these become the contentId and
				// contentTitle extras that LawGuideDetailActivity reads.
				int contentId = msg.arg1;
				String contentTitle = (String) msg.obj;
				Intent intent = new Intent();
				intent.putExtra("contentId", contentId);
				intent.putExtra("contentTitle", contentTitle);	
				intent.setClass(mContext, LawGuideDetailActivity.class);
				startActivity(intent);
			}
			
			};
	};

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_back){
			
			finish();
			
		}else if (v.getId() == R.id.btn_divorce) {
			
			btn_divorce.setBackgroundResource(R.drawable.second_item_grid_press);
			btn_work.setBackgroundResource(R.drawable.second_item_grid_normal);
			// The tab buttons map to sub-channel index 0 and 1. Each load needs the list to hold
			// that index; otherwise the click only changes the highlight.
			if(mChannelList != null && mChannelList.size() >0){
				getDivorce(String.valueOf(mChannelList.get(0).getChannelId()));
			}
		} else if (v.getId() == R.id.btn_work) {

			btn_work.setBackgroundResource(R.drawable.second_item_grid_press);
			btn_divorce.setBackgroundResource(R.drawable.second_item_grid_normal);
			if(mChannelList != null && mChannelList.size() >1){
				getDivorce(String.valueOf(mChannelList.get(1).getChannelId()));
			}
		} 
	}
	
	@Override
	public void onStart(String threadName) {
		
	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		if(success){
			
			// A successful but empty response counts as a load error, while an empty parsed
			// channel list shows the no-data text.
			if(respond != null && !respond.equals("")){
				
				parser = new JsonParser(this, respond);
				entity = parser.getChannelContent();
				mChannelList = (ArrayList<ChannelEntity>) entity.getChannelList();
				
				if(mChannelList != null && mChannelList.size() >0){
					mHandler.sendEmptyMessage(LOAD_CHANNEL);
				}else{
					mHandler.sendEmptyMessage(LOAD_NOCOURT);
				}
				
			}else{
				mHandler.sendEmptyMessage(LOAD_ERROR);
			}
			
		}else{
			mHandler.sendEmptyMessage(LOAD_ERROR);
		}
	}

	@Override
	public void onCancel(String threadName) {
		
	}

}
