/*
 * Lists address entries. On create it requests a fixed channel through HttpFactory, and the result
 * arrives through the HttpCallback method onFinish. The first successful response is parsed as a
 * channel directory and shown through ChannelAdapter, which is given mHandler. After that, isDir
 * is false, so any later response is parsed as content into mContentList. mHandler opens
 * MapActivity or ConveniencelInfoActivity, or scrolls the list, depending on the message code.
 */
package com.sysazo.yxtsecond.ui;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.adapter.ChannelAdapter;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;

import java.util.ArrayList;

public class LawAddressActivity extends ActivityGroup implements
		View.OnClickListener, HttpCallback {

	private static final String TAG = "LawAddressActivity";
	private ListView mListView;
	private TextView mLoading;
	private TextView not_worknet;
	private Context mContext;
	private int channelId;
	private String channelName;
	/**
	 * True until the first successful response has been handled. It decides whether a response is
	 * read as a directory or as content.
	 */
	private boolean isDir = true;
	private ArrayList<ChannelEntity> mChannelList;
	private ArrayList<ContentEntity> mContentList;
	private boolean isShowaddress = false;
	private ChannelContentEntity entity;
	private ImageView img_bg;
	HttpRequest http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_address);
		mContext = this;
		Intent intent = getIntent();
		channelId = intent.getIntExtra("channelId", channelId);
		channelName = intent.getStringExtra("channelName");
		initView();
		// The request uses the fixed id 2227, not the channelId read from the intent.
		httpRequest(2227);
	}

	private void initView() {
		mLoading = (TextView) findViewById(R.id.tv_loading);
		not_worknet = (TextView) findViewById(R.id.not_worknet);
		mListView = (ListView) findViewById(R.id.lv_address);
		img_bg = (ImageView) findViewById(R.id.img_bg);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_title_right).setOnClickListener(this);
		findViewById(R.id.img_bg).setOnClickListener(this);
		mLoading.setVisibility(View.VISIBLE);
	}

	/**
	 * 带请求参数的请求
	 */
	private void httpRequest(int channelId) {

		// The request object is kept in a field, and its outcome is delivered to onFinish.
		http = HttpFactory.get_channel(mContext, this,
				String.valueOf(channelId));

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.iv_title_right) {
			startActivity(new Intent(this, MapListActivity.class));
		} else if (v.getId() == R.id.img_bg) {
			img_bg.setVisibility(View.GONE);
		}
	}

	@Override
	public void onStart(String threadName) {

	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		if (success) {
			mLoading.setVisibility(View.GONE);
			// The background image is shown on any successful response. Tapping it hides it again.
			img_bg.setVisibility(View.VISIBLE);
			if (isDir) {
				try {
					JsonParser parser = new JsonParser(LawAddressActivity.this,
							respond);
					entity = parser.getChannelContent();
					mChannelList = (ArrayList<ChannelEntity>) entity
							.getChannelList();
					// A directory with no channels gets the same toast and no-network view as a
					// failed request.
					if (mChannelList != null && mChannelList.size() > 0) {
						ChannelAdapter channelAdapter = new ChannelAdapter(
								LawAddressActivity.this, mChannelList, mHandler);
						mListView.setAdapter(channelAdapter);
					} else {
						Toast.makeText(LawAddressActivity.this, "网络错误，请检查网络！",
								Toast.LENGTH_SHORT).show();
						mLoading.setVisibility(View.GONE);
						not_worknet.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The flag flips even when parsing threw above, so the next response is treated as
				// content.
				isDir = false;
			} else {
				try {
					JsonParser parser = new JsonParser(LawAddressActivity.this,
							respond);
					ChannelContentEntity entity = parser.getChannelContent();
					// The old list is emptied before the field is pointed at the newly parsed one.
					if (mContentList != null) {
						mContentList.clear();
					}
					mContentList = (ArrayList<ContentEntity>) entity
							.getContentList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(LawAddressActivity.this, "网络错误，请检查网络！",
					Toast.LENGTH_SHORT).show();
			mLoading.setVisibility(View.GONE);
			not_worknet.setVisibility(View.VISIBLE);
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Code 40: arg1 carries the content id and obj carries its title, and both are
			// forwarded to MapActivity.
			case 40:
				
				//显示地图
				int contentId = msg.arg1;
				String contentTitle = (String) msg.obj;
				msg.getData();
				Intent intent = new Intent();
				intent.putExtra("contentId", contentId);
				intent.putExtra("contentTitle", contentTitle);
				// int + String concatenates, so this logs the id followed directly by the title.
				Log.e(TAG,contentId+contentTitle);
				intent.setClass(LawAddressActivity.this, MapActivity.class);
				startActivity(intent);

				break;
			// Code 41: title and text come from the message bundle, not from arg1 or obj.
			case 41:

				//显示信息内容
				Bundle bundle = msg.getData();
				String infoTitle = bundle
						.getString("infoTitle");
				String infoContent = bundle
						.getString("infoContent");
				Intent intentInfo = new Intent();
				intentInfo.putExtra("infoTitle", infoTitle);
				intentInfo.putExtra("infoContent", infoContent);
				intentInfo.setClass(LawAddressActivity.this,
						ConveniencelInfoActivity.class);
				startActivity(intentInfo);

				break;

			// Code 43: arg1 is the list position and arg2 the pixel offset from the top of the
			// list, as setSelectionFromTop expects.
			case 43:
				int position = msg.arg1;
				Log.i(TAG, "position--" + position);
				int totalHeight = msg.arg2;

				Log.i(TAG, "totalHeight--" + totalHeight);
				mListView.setSelectionFromTop(position, totalHeight);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onCancel(String threadName) {

	}
}
