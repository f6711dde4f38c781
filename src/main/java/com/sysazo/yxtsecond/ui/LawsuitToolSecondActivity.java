/*
 * Shows the sub-channels of the channel whose id and name arrive in the launching intent, then
 * opens a law guide when one is picked. onCreate sends a channel request, and the first successful
 * response (while isDir is true) fills the ListView with a ChannelAdapter. Later responses are
 * parsed into mContentList instead. The adapter is given mHandler, and a message with what 40,
 * carrying the content id in arg1 and the title in obj, starts LawGuideDetailActivity.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

public class LawsuitToolSecondActivity extends Activity implements
		View.OnClickListener, HttpCallback {

	private ListView mListView;
	private ArrayList<String> mContentIds;

	private TextView mTitle;

	/**
	 * True until the first successful response has been handled. It decides whether a response is
	 * read as the channel directory or as content.
	 */
	private boolean isDir = true;

	private ArrayList<ChannelEntity> mChannelList;
	private ArrayList<ContentEntity> mContentList;

	private int channelId;

	private final static String TAG = "LawsuitToolActivity";

	private Context mContext;

	private TextView mSubTile;

	private ChannelContentEntity entity;

	HttpRequest http;
	
	private  String channelName;
	
	private TextView mContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.second_activity_law_tools);

		mContext = this;

		Intent intent = getIntent();
		// If the extra is missing, the default is the field's current value, 0.
		channelId = intent.getIntExtra("channelId", channelId);
		channelName=intent.getStringExtra("channelName");
		
		initView();

		// Sent after initView, because onFinish sets the adapter on mListView.
		httpRequest(String.valueOf(channelId));
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);

		mTitle = (TextView) findViewById(R.id.tv_title_name);
		mTitle.setText(channelName);
		
		mListView = (ListView) findViewById(R.id.lv_law_tool);
		
	}

	/**
	 * @param parentId
	 */
	private void httpRequest(String parentId) {
		// The result comes back through this activity's onFinish.
		http = HttpFactory.get_channel(mContext, this, parentId);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_share:

			break;
		default:
			break;
		}
	}

	@Override
	public void onStart(String threadName) {

	}

	/**
	 * @param success
	 *            true：说明请求成功
	 * @param respond
	 *            请求的数据，
	 */
	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		if (success) {
			if (isDir) {
				try {
					JsonParser jsonParser = new JsonParser(this, respond);
					entity = jsonParser.getChannelContent();
					mChannelList = (ArrayList<ChannelEntity>) entity
							.getChannelList();

					ChannelAdapter channelAdapter = new ChannelAdapter(this,
							mChannelList, mHandler);

					mListView.setAdapter(channelAdapter);

				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cleared even when parsing threw, so every later response goes to the content
				// branch.
				isDir = false;

			} else {
				try {
					JsonParser jsonParser = new JsonParser(this, respond);

					ChannelContentEntity entity = jsonParser
							.getChannelContent();

					// The old list is emptied before the field is pointed at the newly parsed
					// list.
					if (mContentList != null) {
						mContentList.clear();
					}

					mContentList = (ArrayList<ContentEntity>) entity
							.getContentList();

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	public void onCancel(String threadName) {

	}

	Handler mHandler = new Handler() {
		// This overrides dispatchMessage rather than handleMessage, so only the switch below runs
		// for each message. Any Runnable posted to this handler would not be executed.
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			// open the selected law guide
			case 40:

				// Message 40 carries the content id in arg1 and the title string in obj. Other
				// what values are ignored.
				int contentId = msg.arg1;
				String contentTitle = (String) msg.obj;

				Intent intent = new Intent();
				intent.putExtra("contentId", contentId);
				intent.putExtra("contentTitle", contentTitle);
				intent.setClass(LawsuitToolSecondActivity.this,
						LawGuideDetailActivity.class);
				startActivity(intent);
				break;

			}
		}
	};

}
