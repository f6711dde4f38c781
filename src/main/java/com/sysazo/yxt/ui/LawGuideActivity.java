/*
 * Shows a two-level guide screen. It fetches a channel list from the server, shows it as a list or
 * a grid according to a checkbox, and on a tap fetches and lists that channel's content items,
 * each of which opens a detail screen. Every request goes through httpRequest, and all responses
 * arrive in onFinish. The isDir flag decides whether a response is parsed as channels or as
 * content, and it flips after each successful parse, so requests and responses must alternate
 * between the two levels. mBackCount records whether a content level is showing, so that back
 * either returns to the channels or closes the screen.
 */
package com.sysazo.yxt.ui;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.MobileEnterpriseApp;
import com.sysazo.yxtsecond.adapter.GuideChannelListAdapter;
import com.sysazo.yxtsecond.adapter.GuideGridAdapter;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.FeedBackJtnr;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxt.util.DateUtil;
import com.sysazo.yxt.util.FeedBackUtil;
import com.sysazo.yxt.util.Tools;
import com.sysazo.yxtsecond.adapter.GuideContentListAdapter;

import java.util.ArrayList;

/**
 * Acts as its own checkbox, click and HTTP callback listener, so all three kinds of events share
 * the fields below without extra objects.
 */
public class LawGuideActivity extends ActivityGroup implements CompoundButton.OnCheckedChangeListener, View.OnClickListener, HttpCallback {
	private static final String TAG = "LawGuideActivity";
	/**
	 * onFinish reads this flag to choose the parser branch, then inverts it after that branch
	 * succeeds: a channel parse sets it false and a content parse sets it true.
	 */
	private boolean isDir = true;// true 为目录 false 为内容
	private TextView mTitle, tv_loading;
	private ListView mListView;
	private GridView mGridView;
	private CheckBox mCheckBox;
	private Context mContext;
	private ImageView mBack, mHome;
	private ArrayList<ChannelEntity> mChannels;
	/**
	 * Static, so the last parsed channel list is shared by every instance of this screen and
	 * outlives any one of them; the back and item handlers index into it.
	 */
	private static ArrayList<ChannelEntity> mChannelList;
	private ArrayList<ContentEntity> mContentList;
	/**
	 * Never assigned, so it keeps its default false and initView starts the checkbox unchecked.
	 */
	private boolean isChenked;
	/**
	 * Raised by each channel tap and reset to 0 by back; 0 means the channel level is showing and
	 * back closes the screen.
	 */
	private int mBackCount;
	private TextView not_worknet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_law_guide);
		mContext = this;
		initView();
		// Channel 2078 is the root request; isDir starts true, so its response fills mChannelList.
		httpRequest(2078);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key reaches the final return true, so no key event falls through to the default
		// handling, not even keys other than back.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (mBackCount == 0) {
				finish();
			} else {
				// With no channel list loaded there is nothing to go back to, so the event is
				// swallowed and the count stays unchanged.
				if (mChannelList == null || mChannelList.size() <= 0) {
					return true;
				}
				mCheckBox.setVisibility(View.VISIBLE);
				mHome.setVisibility(View.GONE);
				// Reloads the root channels while the cached mChannelList redraws the view at
				// once; when the response arrives, onFinish replaces the list and rebinds
				// whichever view is visible.
				httpRequest(2078);
				mTitle.setText("诉讼指南");
				isDir = true;

				if (mCheckBox.isChecked()) {
					mListView.setVisibility(View.VISIBLE);
					mGridView.setVisibility(View.GONE);
					GuideChannelListAdapter adapter = new GuideChannelListAdapter(this, mChannelList);
					mListView.clearFocus();
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(new OnListItemClickImpl());
				} else {
					mListView.setVisibility(View.GONE);
					mGridView.setVisibility(View.VISIBLE);

					GuideGridAdapter adapter = new GuideGridAdapter(this, mChannelList, mHandler);
					mGridView.setAdapter(adapter);
					mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
					mGridView.setOnItemClickListener(new OnListItemClickImpl());
				}
				mBackCount = 0;
			}
		}
		// Consumes the event in both branches, so the system's default back action never runs
		// here.
		return true;
	}

	private void httpRequest(int channel_id) {
		String mUrl = Tools.getHostUrl(mContext);
		StringBuilder urlSB = new StringBuilder(mUrl);
		// The parameters are appended directly to the host URL from Tools, so that URL must
		// already end where the first parameter can begin; for example id 2078 adds
		// channel_id=2078.
		urlSB.append("method=get_channel&channel_id=").append(channel_id).append("&ver=1.0&uid=211");
		Log.e(TAG, urlSB.toString());
		HttpRequest httprequest = new HttpRequest(urlSB.toString(), null);
		httprequest.setHttpCallback(this);
		httprequest.start();
	}

	private void initView() {
		mTitle = (TextView) findViewById(R.id.tv_title_name);
		mListView = (ListView) findViewById(R.id.lv_guide);
		mGridView = (GridView) findViewById(R.id.gv_guide);
		mCheckBox = (CheckBox) findViewById(R.id.cb_browse_mode);
		mBack = (ImageView) findViewById(R.id.iv_back);
		mHome = (ImageView) findViewById(R.id.iv_home);
		tv_loading = (TextView) findViewById(R.id.tv_loading);

		mCheckBox.setOnCheckedChangeListener(this);
		mBack.setOnClickListener(this);
		mHome.setOnClickListener(this);
		// setChecked(false) on a checkbox that is already unchecked fires no change event, so the
		// initial list or grid visibility comes from the layout.
		mCheckBox.setChecked(isChenked);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mHome.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			// Repeats the back-key logic from onKeyDown, so the on-screen back button and the
			// hardware key behave the same; a change to one must be copied to the other.
			if (mBackCount == 0) {
				finish();
			} else {
				if (mChannelList == null || mChannelList.size() <= 0) {
					return;
				}
				mCheckBox.setVisibility(View.VISIBLE);
				mHome.setVisibility(View.GONE);
				httpRequest(2078);
				mTitle.setText("诉讼指南");
				isDir = true;

				if (mCheckBox.isChecked()) {
					mListView.setVisibility(View.VISIBLE);
					mGridView.setVisibility(View.GONE);
					GuideChannelListAdapter adapter = new GuideChannelListAdapter(this, mChannelList);
					mListView.clearFocus();
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(new OnListItemClickImpl());
				} else {
					mListView.setVisibility(View.GONE);
					mGridView.setVisibility(View.VISIBLE);

					GuideGridAdapter adapter = new GuideGridAdapter(this, mChannelList, mHandler);
					mGridView.setAdapter(adapter);
					mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
					mGridView.setOnItemClickListener(new OnListItemClickImpl());
				}
				mBackCount = 0;
			}
			break;
		case R.id.iv_home:
			// Home closes the screen outright at any depth, without resetting any state first.
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 点击事件接口实现类
	 */
	class OnListItemClickImpl implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.i(TAG, "OnListItemClickImpl:  ");
			mBack.setVisibility(View.VISIBLE);
			mHome.setVisibility(View.GONE);
			String title = "";
			// Guards against a tap on a stale position after mChannelList was replaced by a
			// shorter list; out-of-range taps do nothing.
			if (mChannelList.size() > position) {
				mCheckBox.setVisibility(View.GONE);
				title = mChannelList.get(position).getName();
				FeedBackJtnr feedBackJtnr = new FeedBackJtnr(title,
						FeedBackUtil.getSpells(title),
						DateUtil.getCurrentTime());
				Log.i(TAG, "jtnr:  " + feedBackJtnr);
				MobileEnterpriseApp.addFeedBackJtnr(feedBackJtnr);
				mTitle.setText(title);
				httpRequest(mChannelList.get(position).getChannelId());
				// Example: from the root, a tap at position 3 requests that channel's id and sets
				// the count to 1, and the response is parsed as content because isDir is now
				// false.
				mBackCount++;
			}
		}
	}

	/**
	 * 
	 * 点击事件接口实现类
	 */
	class OnGridItemClickImpl implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Log.i(TAG, "OnGridItemClickImpl:  ");
			mBack.setVisibility(View.VISIBLE);
			mHome.setVisibility(View.GONE);
			String title = "";
			if (mChannelList.size() > position) {
				mCheckBox.setVisibility(View.GONE);
				title = mChannelList.get(position).getName();
				FeedBackJtnr feedBackJtnr = new FeedBackJtnr(title,
						FeedBackUtil.getSpells(title),
						DateUtil.getCurrentTime());
				Log.i(TAG, "jtnr:  " + feedBackJtnr);
				MobileEnterpriseApp.addFeedBackJtnr(feedBackJtnr);
				mTitle.setText(title + "");
				httpRequest(mChannelList.get(position).getChannelId());
				Log.i(TAG, "");
				mBackCount++;
			}
		}
	}

	/**
	 * 
	 * 二级列表点击事件
	 */
	class OnSubListItemClickImpl implements android.widget.AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// No bounds check here: the position is taken to match mContentList, which onFinish
			// set together with this adapter.
			int contentId = mContentList.get(position).getContentId();
			String title = mContentList.get(position).getTitle();
			Intent intent = new Intent();
			intent.putExtra("contentId", contentId);
			intent.putExtra("contentTitle", title);
			intent.setClass(LawGuideActivity.this, LawGuideDetailActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * Handles messages whose arg1 holds a channel position; GuideGridAdapter receives this
	 * handler, and the handler does the same work as a grid tap but hides both views and shows the
	 * loading text first.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			
			int position=msg.arg1;
			mBack.setVisibility(View.VISIBLE);
			mHome.setVisibility(View.GONE);
			String title = "";
			mCheckBox.setVisibility(View.GONE);
			mGridView.setVisibility(View.GONE);
			mListView.setVisibility(View.GONE);
			tv_loading.setVisibility(View.VISIBLE);
			if (mChannelList!=null&&position<mChannelList.size()) {
				title = mChannelList.get(position).getName();
				Log.i(TAG, "title： " + title);
				Log.i(TAG, "首字母： " + FeedBackUtil.getSpells(title).toString());
				FeedBackJtnr feedBackJtnr = new FeedBackJtnr(title,
						FeedBackUtil.getSpells(title),
						DateUtil.getCurrentTime());
				Log.i(TAG, "jtnr:  " + feedBackJtnr);
				MobileEnterpriseApp.addFeedBackJtnr(feedBackJtnr);
				mTitle.setText(title);
				httpRequest(mChannelList.get(position).getChannelId());
			}
			// Unlike the item listeners, the count is raised even when the position is out of
			// range, so the next back then rebuilds the channel view.
			mBackCount++;
		};
	};

	/**
	 * CheckBox状态改变监听
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked means list mode and unchecked means grid mode. The adapter is rebuilt from the
		// current mChannelList every time.
		if (isChecked) {
			mListView.setVisibility(View.VISIBLE);
			mGridView.setVisibility(View.GONE);
			GuideChannelListAdapter adapter = new GuideChannelListAdapter(this, mChannelList);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(new OnListItemClickImpl());
		} else {
			mListView.setVisibility(View.GONE);
			mGridView.setVisibility(View.VISIBLE);

			GuideGridAdapter adapter = new GuideGridAdapter(this, mChannelList, mHandler);
			mGridView.setAdapter(adapter);
			mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			mGridView.setOnItemClickListener(new OnGridItemClickImpl());
		}
	}

	@Override
	public void onFinish(boolean isSuccess, String response, String callBackTag) {
		if (isSuccess) {
			// An empty body leaves isDir unchanged, so the next response is parsed at the same
			// level.
			if (response == null || response.equals("")) {
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("暂无数据！");
			} else {
				JsonParser mJsonParser = new JsonParser(this, response);
				ChannelContentEntity mChannelContentEntity = mJsonParser.getChannelContent();
				tv_loading.setVisibility(View.GONE);
				// Each branch casts the parsed list to ArrayList. Any exception is printed and
				// skips the isDir flip, so the level is not advanced.
				if (isDir) {
					try {
						mChannelList = (ArrayList<ChannelEntity>) mChannelContentEntity.getChannelList();
						// Only the view that is currently visible gets an adapter; the hidden one
						// is rebound later by onCheckedChanged or back.
						if (mChannelList != null && mChannelList.size() > 0 && mListView.getVisibility() == View.VISIBLE) {
							GuideChannelListAdapter adapter = new GuideChannelListAdapter(LawGuideActivity.this, mChannelList);
							mListView.setAdapter(adapter);
							mListView.setOnItemClickListener(new OnListItemClickImpl());

						}
						if (mChannelList != null && mChannelList.size() > 0 && mGridView.getVisibility() == View.VISIBLE) {
							GuideGridAdapter adapter = new GuideGridAdapter(LawGuideActivity.this, mChannelList, mHandler);
							mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
							mGridView.setAdapter(adapter);
							mGridView.setOnItemClickListener(new OnGridItemClickImpl());
						}
						// Marks the next response as content, which matches the channel-tap
						// request that normally follows.
						isDir = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					try {
						// Content always shows in the list view, sliding in, whatever the checkbox
						// says; back later restores the mode the checkbox selects.
						mContentList = (ArrayList<ContentEntity>) mChannelContentEntity.getContentList();
						mGridView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_right_in);
						mListView.startAnimation(animation);
						GuideContentListAdapter adapter = new GuideContentListAdapter(LawGuideActivity.this, mContentList);
						mListView.setAdapter(adapter);
						mListView.setOnItemClickListener(new OnSubListItemClickImpl());
						mHome.setVisibility(View.VISIBLE);
						// Resets to channel parsing, so the root request sent by back is read as
						// channels again.
						isDir = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} else {
			// Covers any failed request at either level and leaves isDir and the shown views as
			// they were.
			tv_loading.setVisibility(View.VISIBLE);
			tv_loading.setText("加载失败，请检查网络！");
		}
	}
}
