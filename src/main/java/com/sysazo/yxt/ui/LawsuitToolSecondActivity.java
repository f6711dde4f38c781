/*
 * Shows the sub-channels of one channel, whose id and name come from the launching intent, and
 * opens a detail screen for a chosen item. onCreate requests that channel. While isDir is true,
 * the first successful reply is parsed into a channel list and bound to the list view through a
 * ChannelAdapter that is given mHandler. isDir then becomes false, so any later reply is parsed as
 * a content list into mContentList. When an item is picked, a message with what 40 arrives on
 * mHandler and starts LawGuideDetailActivity.
 */
package com.sysazo.yxt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.adapter.ChannelAdapter;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxt.util.Tools;

import java.util.ArrayList;

/**
 * @Description 诉讼工具二级界面
 */
public class LawsuitToolSecondActivity extends Activity implements View.OnClickListener, HttpCallback {

	private static final String TAG = "LawsuitToolActivity";

	private int channelId;
	private String channelName;
	private Context mContext;
	private TextView mTitle;
	private ListView mListView;
	private ChannelContentEntity entity;
	private ArrayList<ChannelEntity> mChannelList;
	private TextView mSubTile;
	private TextView mContent;
	private ArrayList<String> mContentIds;
	private ArrayList<ContentEntity> mContentList;
	// 标示： 是否是一级目录
	private boolean isDir = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_tools);
		mContext = this;
		Intent intent = getIntent();
		// If the extra is absent, the fallback is the field's current value, which is 0.
		channelId = intent.getIntExtra("channelId", channelId);
		channelName = intent.getStringExtra("channelName");
		initView();
		// setId only builds the request URL from the id; it does not store the id anywhere.
		httpRequest(setId(channelId));
	}

	/**
	 * @Notes 初始化view
	 */
	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.tv_title_name);
		mTitle.setText(channelName);
		mListView = (ListView) findViewById(R.id.lv_law_tool);
	}

	private void httpRequest(String url) {
		HttpRequest httprequest = new HttpRequest(url, null);
		httprequest.setHttpCallback(this);
		httprequest.start();
	}

	private String setId(int id) {
		String url = Tools.getHostUrl(mContext) + "method=get_channel&channel_id=" + id + "&ver=1.0&uid=211";
		return url;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinish(boolean isSuccess, String result, String threadName) {
		if (isSuccess) {
			if (isDir) {
				try {
					JsonParser parser = new JsonParser(this, result);
					entity = parser.getChannelContent();
					mChannelList = (ArrayList<ChannelEntity>) entity.getChannelList();
					// The adapter receives mHandler, so its item actions come back to this
					// activity as messages handled in mHandler below.
					ChannelAdapter channelAdapter = new ChannelAdapter(this, mChannelList, mHandler, false);
					mListView.setAdapter(channelAdapter);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Set after the first successful reply even if parsing threw, so every later reply
				// goes to the content branch.
				isDir = false;
			} else {
				try {
					JsonParser parser = new JsonParser(this, result);
					ChannelContentEntity entity = parser.getChannelContent();
					// The old list is emptied before the field is pointed at the list the parser
					// returns.
					if (mContentList != null) {
						mContentList.clear();
					}
					mContentList = (ArrayList<ContentEntity>) entity.getContentList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * The Handler is created along with the activity, on the main thread, so its messages run
	 * there. Only what 40 is handled; other codes are ignored.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case 40:
				// arg1 carries the content id and obj must be a String title, otherwise the cast
				// throws a ClassCastException.
				int contentId = msg.arg1;
				String contentTitle = (String) msg.obj;
				Intent intent = new Intent();
				intent.putExtra("contentId", contentId);
				intent.putExtra("contentTitle", contentTitle);
				intent.setClass(LawsuitToolSecondActivity.this, LawGuideDetailActivity.class);
				startActivity(intent);
				break;
			}
		};
	};

}
