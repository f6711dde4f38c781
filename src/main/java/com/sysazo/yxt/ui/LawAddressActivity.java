/*
 * Shows a list of channels fetched from the server when the screen opens. onCreate starts an
 * HttpRequest whose result comes back to onFinish, which parses it with JsonParser and fills the
 * ListView through a ChannelAdapter. The adapter receives mHandler and posts messages to it to
 * open a map, scroll the list, or open an info page. The isDir flag makes the first successful
 * response the channel list and later ones a content list; a failed request or an empty channel
 * list shows a toast and the no-network view.
 */
package com.sysazo.yxt.ui;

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

import com.sysazo.yxt.adapter.ChannelAdapter;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxt.util.Tools;
import com.sysazo.yxtsecond.ui.ConveniencelInfoActivity;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class LawAddressActivity extends ActivityGroup implements View.OnClickListener, HttpCallback {

	private static final String TAG = "LawAddressActivity";
	private TextView mLoading;
	private Context mContext;
	private ChannelContentEntity entity;
	/**
	 * True until the first successful response is handled, then false for the rest of the
	 * activity's life.
	 */
	private boolean isDir = true;
	private boolean isShowaddress = false;
	private int channelId;
	private String channelName;
	private ArrayList<ChannelEntity> mChannelList;
	private ArrayList<ContentEntity> mContentList;
	private ListView mListView;
	private TextView not_worknet;
	private ImageView img_bg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		mContext = this;
		Intent intent = getIntent();
		// The fallback is the field itself, which is still 0 at this point.
		channelId = intent.getIntExtra("channelId", channelId);
		channelName = intent.getStringExtra("channelName");
		initView();
		httpRequest(2079);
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

	private void httpRequest(int id) {
		String url = Tools.getChannelUrl(mContext, id);
		Log.i(TAG, "url ---" + url);
		// The result is delivered to onFinish through setHttpCallback(this); the second argument
		// is passed as null.
		HttpRequest httprequest = new HttpRequest(url, null);
		httprequest.setHttpCallback(this);
		httprequest.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_title_right:
			startActivity(new Intent(this, MapListActivity.class));
			break;
		// Tapping the background image hides it; onFinish shows it again after a successful load.
		case R.id.img_bg:
			img_bg.setVisibility(View.GONE);
			break;

		default:
			break;
		}
	}

	@Override
	public void onFinish(boolean isSuccess, String info, String threadName) {
		if (isSuccess) {
			mLoading.setVisibility(View.GONE);
			img_bg.setVisibility(View.VISIBLE);
			// The branch is chosen by isDir, not by the shape of the response.
			if (isDir) {
				try {
					JsonParser mJsonParser = new JsonParser(this, info);
					entity = mJsonParser.getChannelContent();
					mChannelList = (ArrayList<ChannelEntity>) entity.getChannelList();
					Log.i(TAG, "" + mChannelList.size());
					// An empty channel list is reported like a network failure.
					if (mChannelList != null && mChannelList.size() > 0) {
						ChannelAdapter mAdapter = new ChannelAdapter(LawAddressActivity.this, mChannelList, mHandler, true);
						mListView.setAdapter(mAdapter);
					}else {
						Toast.makeText(this, "网络错误，请检查网络！", Toast.LENGTH_SHORT).show();
						mLoading.setVisibility(View.GONE);
						not_worknet.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Set after the try block, so a parse failure still switches later responses to
				// the content branch.
				isDir = false;
			} else {
				try {
					JsonParser mJsonParser = new JsonParser(this, info);
					ChannelContentEntity entity = mJsonParser.getChannelContent();
					// Empties the old list before the reference is replaced by the newly parsed
					// one.
					if (mContentList != null) {
						mContentList.clear();
					}
					mContentList = (ArrayList<ContentEntity>) entity.getContentList();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(this, "网络错误，请检查网络！", Toast.LENGTH_SHORT).show();
			mLoading.setVisibility(View.GONE);
			not_worknet.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Message codes sent by ChannelAdapter: 40 opens MapActivity, 43 scrolls the list, 41 opens
	 * ConveniencelInfoActivity.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			switch (msg.what) {
			case 40:
				// 跳转到地图
				int contentId = msg.arg1;
				String contentTitle = (String) msg.obj;
				Bundle bd = msg.getData();
				
				Intent intent2 = new Intent();
				intent2.putExtra("contentId", contentId);
				intent2.putExtra("contentTitle", contentTitle);
				Log.e(TAG, contentId+contentTitle);
				intent2.setClass(LawAddressActivity.this, MapActivity.class);
				startActivity(intent2);
				break;
			case 43:
				// 滚动列表到指定位置
				int position = msg.arg1;
				Log.i(TAG, "position--" + position);
				// For code 43, arg2 is used as the pixel offset of that row from the top of the
				// list.
				int totalHeight = msg.arg2;
				Log.i(TAG, "totalHeight--" + totalHeight);
				mListView.setSelectionFromTop(position, totalHeight);
				break;
			case 41:
				// 跳转
				Bundle bdBundle = msg.getData();
				// For code 41, title and body come from the message's data Bundle and are
				// forwarded under the same keys.
				String infoTitle = bdBundle.getString("infoTitle");
				String infoContent = bdBundle.getString("infoContent");
				Intent intent = new Intent();
				intent.putExtra("infoTitle", infoTitle);
				intent.putExtra("infoContent", infoContent);
				intent.setClass(LawAddressActivity.this, ConveniencelInfoActivity.class);
				startActivity(intent);
				break;
			}
		};
	};

}
