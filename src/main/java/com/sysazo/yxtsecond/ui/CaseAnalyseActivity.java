/*
 * Shows the articles of one channel as a list and opens the article reader when a row is tapped.
 * onCreate reads channelId and channelName from the launching intent, builds the views, then
 * starts the channel request through HttpFactory with this activity as the callback. onFinish
 * parses the response into mContentList and posts one of three message codes to mHandler, which
 * then fills the list or sets the loading text. The click listener reads mContentList too, so a
 * row can only be tapped after a LOAD_LIST message has set the adapter.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.adapter.HomeContentItemAdapter;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;

import java.util.ArrayList;

/**
 * 案例分析：栏目（法院版为100010）下的文章列表，点击打开详情
 */
public class CaseAnalyseActivity extends Activity implements OnClickListener,
		HttpCallback {
	HttpRequest http;
	private ListView mListView;
	private int channelId;
	private String channelName;
	private ArrayList<ContentEntity> mContentList;
	private Context mContext;
	private TextView tv_loading;
	private static final int LOAD_LIST = 14;
	private static final int LOAD_ERROR = 15;
	private static final int LOAD_NOCOURT = 16;

	/**
	 * Created with the no-argument constructor while the activity is being built, so it is bound
	 * to the main thread's looper and the view changes below run there, whatever thread onFinish
	 * is called on.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case LOAD_LIST:
				tv_loading.setVisibility(View.GONE);
				// The adapter is built from the list onFinish stored in the field; that field is
				// always set before the message is sent.
				HomeContentItemAdapter adapter = new HomeContentItemAdapter(
						mContext, mContentList);
				mListView.setAdapter(adapter);
				break;
			case LOAD_ERROR:
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("加载失败,请检查网络！");
				break;
			case LOAD_NOCOURT:
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("暂无数据！");
				break;
			default:
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_case_analy);
		mContext = this;

		Intent intent = getIntent();
		// channelId itself is the default, so it stays 0 when the extra is missing.
		channelId = intent.getIntExtra("channelId", channelId);
		channelName = intent.getStringExtra("channelName");

		initView();
		httpRequest();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		((TextView) findViewById(R.id.tv_title_name)).setText(channelName);
		mListView = (ListView) findViewById(R.id.lv_case_analyse);
		mListView.setOnItemClickListener(new OnItemClickListenerImpl());
		tv_loading = (TextView) findViewById(R.id.tv_loading);
	}

	private void httpRequest() {
		http = HttpFactory.get_channel_fayuan(this, this,
				String.valueOf(channelId));
	}

	class OnItemClickListenerImpl implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The ids of the whole list go along with the tapped position, so the reader can move
			// to neighbouring articles; position indexes both mContentList and idList.
			ArrayList<Integer> idList = new ArrayList<Integer>();
			for (ContentEntity content : mContentList) {
				idList.add(content.getContentId());
			}
			Intent it = new Intent();
			it.putExtra("channel_title", channelName);
			it.putExtra("content_position", position);
			it.putExtra("is_content", true);
			it.putIntegerArrayListExtra("content_id_list", idList);
			it.setClass(mContext, HomeDeatilActivity.class);
			startActivity(it);
		}

	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		if (success) {
			if (respond != null && !respond.equals("")) {
				ChannelContentEntity entity = new JsonParser(mContext, respond)
						.getChannelContent();
				mContentList = (ArrayList<ContentEntity>) entity
						.getContentList();
				// A null or empty list counts as no data; a failed request and an empty response
				// both show the network error instead.
				if (mContentList != null && mContentList.size() > 0) {
					mHandler.sendEmptyMessage(LOAD_LIST);
				} else {
					mHandler.sendEmptyMessage(LOAD_NOCOURT);
				}
			} else {
				mHandler.sendEmptyMessage(LOAD_ERROR);
			}
		} else {
			mHandler.sendEmptyMessage(LOAD_ERROR);
		}
	}

	@Override
	public void onStart(String threadName) {

	}

	@Override
	public void onCancel(String threadName) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}
}
