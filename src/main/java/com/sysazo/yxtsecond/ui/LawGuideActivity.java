/*
 * Shows a channel browser for legal guides. It fetches the channel given by the "channelId" extra
 * over HTTP and shows its sub-channels as a grid, or as a list when the checkbox is checked.
 * Picking a sub-channel fetches its articles into the list, and each article opens
 * LawGuideDetailActivity. Every fetch goes through httpRequest, and the result comes back to this
 * activity's onFinish, where the isDir flag chooses between reading channels and reading content.
 * mBackCount tells the back button whether to return to the root channels or close the screen.
 */
package com.sysazo.yxtsecond.ui;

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

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.adapter.GuideChannelListAdapter;
import com.sysazo.yxtsecond.adapter.GuideContentListAdapter;
import com.sysazo.yxtsecond.adapter.GuideGridAdapter;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;

import java.util.ArrayList;

public class LawGuideActivity extends ActivityGroup implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener, HttpCallback {

	private static final String TAG = "LawGuideActivity";
	private GridView mGridView;
	private ListView mListView;
	private ArrayList<ChannelEntity> mChannels;
	private CheckBox mCheckBox;
	private TextView mTitle;
	private ImageView mBack;
	private Context mContext;
	private ArrayList<ChannelEntity> mChannelList;
	private ArrayList<ContentEntity> mContentList;
	private ImageView mHome;
	private int channelId; // 频道的ID
	private String channelName;// 频道的名字
	private boolean isChenked;
	private boolean isDir = true; // 是否是文件夹，是true,否false
	private TextView tv_loading;// loading
	/**
	 * Counts descents from the root channel view; zero means the root is showing, so back closes
	 * the activity.
	 */
	private int mBackCount;
	HttpRequest http;
	private TextView not_worknet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_law_guide);
		mContext = this;

		Intent intent = getIntent();
		// The fallback is the field's current value, which is still 0 at this point, so a missing
		// extra requests channel 0.
		channelId = intent.getIntExtra("channelId", channelId);
		channelName = intent.getStringExtra("channelName");
		initView();
		// The views must be bound first because onFinish updates tv_loading and the grid or list.
		httpRequest(channelId);
	}

	/**
	 * 链接接口
	 * 
	 * @param channelId
	 */
	private void httpRequest(int channelId) {
		// The response arrives in onFinish through this activity as the HttpCallback; isDir, not
		// the request, decides how it is parsed.
		http = HttpFactory.get_channel(mContext, this, String.valueOf(channelId));
	}

	/**
	 * 初始化控件
	 */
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

		// Unchecked means grid mode, so the channels start out in the grid.
		mCheckBox.setChecked(false);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去点击背景
		mHome.setVisibility(View.GONE);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.iv_back) {
			// For example, tapping a channel raises mBackCount to 1, and back then reloads the
			// root and resets it to 0. A second back press finishes the activity.
			if (mBackCount == 0) {

				finish();

			} else if (mChannelList != null && mChannelList.size() > 0) {
				mCheckBox.setVisibility(View.VISIBLE);
				mHome.setVisibility(View.GONE);
				httpRequest(channelId);
				mTitle.setText("诉讼指南");
				// Sets isDir so the response to the request just sent is parsed as a channel list
				// again.
				isDir = true;
				// Rebuilds the view from the cached mChannelList at once instead of waiting for
				// the reload, using whichever mode the checkbox selects.
				if (mCheckBox.isChecked()) {
					GuideChannelListAdapter adapter = new GuideChannelListAdapter(
							this, mChannelList);
					mListView.clearFocus();
					mListView.setAdapter(adapter);
					mListView.setOnItemClickListener(new OnListItemClickImpl());
				} else {
					mListView.setVisibility(View.GONE); // 列表消失
					mGridView.setVisibility(View.VISIBLE); // 表格显示
					GuideGridAdapter adapter = new GuideGridAdapter(this,
							mChannelList, mHandler);
					mGridView.setAdapter(adapter);
					mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
					mGridView.setOnItemClickListener(new OnListItemClickImpl());
				}

				mBackCount = 0;
			}

		} else if (v.getId() == R.id.iv_home) {
			finish();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back does what iv_back does: up to the channel level, then out.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Sends the hardware back key through the same path as iv_back and consumes it, so the
			// system never closes the activity directly.
			onClick(mBack);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each toggle creates a new adapter over the current mChannelList and swaps which of the
		// two views is visible.
		if (isChecked) {
			mListView.setVisibility(View.VISIBLE); // 列表显示
			mGridView.setVisibility(View.GONE); // 表格消失
			GuideChannelListAdapter adapter = new GuideChannelListAdapter(this,
					mChannelList);
			mListView.setAdapter(adapter);
			mListView.setOnItemClickListener(new OnListItemClickImpl());
		} else {
			mListView.setVisibility(View.GONE); // 列表消失
			mGridView.setVisibility(View.VISIBLE); // 表格显示
			GuideGridAdapter adapter = new GuideGridAdapter(this, mChannelList,
					mHandler);
			mGridView.setAdapter(adapter);
			mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			mGridView.setOnItemClickListener(new OnGridItemClickImpl());
		}

	}

	@Override
	public void onStart(String RequestTag) {
	}

	@Override
	public void onFinish(boolean succ, String result, String contentType,
			String RequestTag) {
		if (succ) {
			// A null or empty body is treated as no data rather than as a failure.
			if (result != null && !result.equals("")) {
				JsonParser jsonParser = new JsonParser(this, result);
				ChannelContentEntity mChannelContentEntity = jsonParser
						.getChannelContent();
				tv_loading.setVisibility(View.GONE);
				// isDir alternates: a channel response sets it to false, and the next response is
				// read as a content list, which sets it back to true.
				if (isDir) {

					try {
						mChannelList = (ArrayList<ChannelEntity>) mChannelContentEntity
								.getChannelList();
						if (mChannelList != null && mChannelList.size() > 0) {
							// Only the view that is currently visible gets an adapter; the hidden
							// one gets one when onCheckedChanged switches modes.
							if (mListView.getVisibility() == View.VISIBLE) { // 可见
								GuideChannelListAdapter adapter = new GuideChannelListAdapter(
										this, mChannelList);
								mListView.setAdapter(adapter);
								mListView
										.setOnItemClickListener(new OnListItemClickImpl());
							}
						}

						if (mChannelList != null && mChannelList.size() > 0) {
							if (mGridView.getVisibility() == View.VISIBLE) {
								GuideGridAdapter adapter = new GuideGridAdapter(
										this, mChannelList, mHandler);
								mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去点击背景
								mGridView.setAdapter(adapter);
								mGridView
										.setOnItemClickListener(new OnGridItemClickImpl());
							}
						}

						// Cleared even when the channel list came back empty, so the next response
						// is read as content.
						isDir = false;
					} catch (Exception e) {
						e.printStackTrace();
					}

				} else {
					try {
						// Switches to the list with a slide-in animation, because the content
						// level is shown only as a list whatever the checkbox says.
						mContentList = (ArrayList<ContentEntity>) mChannelContentEntity
								.getContentList();
						mGridView.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						Animation openAnim = AnimationUtils.loadAnimation(
								mContext, R.anim.second_push_right_in);
						mListView.startAnimation(openAnim);

						GuideContentListAdapter adapter = new GuideContentListAdapter(
								this, mContentList);
						mListView.setAdapter(adapter);
						mListView.setOnItemClickListener(new OnSubListItemClickImpl());
						mHome.setVisibility(View.VISIBLE);
						// Reset here so that a later back press or a fresh root request is parsed
						// as channels again.
						isDir = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("暂无数据！");
			}
		} else {
			// A failed request shows the network message; a successful but empty request shows the
			// no-data message instead.
			tv_loading.setVisibility(View.VISIBLE);
			tv_loading.setText("加载失败，请检查网络！");
		}

	}

	@Override
	public void onCancel(String RequestTag) {

	}

	/**
	 * Handles grid taps in channel mode. It hides the mode toggle, loads the tapped channel, and
	 * goes one level deeper.
	 */
	class OnGridItemClickImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mBack.setVisibility(View.VISIBLE);
			mHome.setVisibility(View.GONE);
			mCheckBox.setVisibility(View.GONE);

			// position indexes mChannelList directly because the grid adapter is built over that
			// same list.
			mTitle.setText(mChannelList.get(position).getName());
			httpRequest(mChannelList.get(position).getChannelId());
			Log.i(TAG, "");
			mBackCount++;
		}

	}

	class OnListItemClickImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			mBack.setVisibility(View.VISIBLE);
			mHome.setVisibility(View.GONE);
			mCheckBox.setVisibility(View.GONE);

			mTitle.setText(mChannelList.get(position).getName());
			httpRequest(mChannelList.get(position).getChannelId());
			mBackCount++;
		}

	}

	/**
	 * Items at the content level; opening one starts the detail screen and leaves this activity's
	 * state unchanged.
	 */
	class OnSubListItemClickImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Passes the id and title as "contentId" and "contentTitle" extras for
			// LawGuideDetailActivity.
			int contentId = mContentList.get(position).getContentId();
			String contentTitle = mContentList.get(position).getTitle();

			Intent intent = new Intent();
			intent.putExtra("contentId", contentId);
			intent.putExtra("contentTitle", contentTitle);
			intent.setClass(LawGuideActivity.this, LawGuideDetailActivity.class);
			startActivity(intent);
		}

	}

	/**
	 * 接收handler传递过来的数据 实现选择
	 */
	Handler mHandler = new Handler() {
		// Receives selections posted by GuideGridAdapter, which gets this handler when it is
		// built. It does the same work as a grid item click.
		@Override
		public void handleMessage(Message msg) {

			// The adapter sends the tapped position in arg1.
			int position = msg.arg1;
			mBack.setVisibility(View.VISIBLE);
			mHome.setVisibility(View.GONE);
			mCheckBox.setVisibility(View.GONE);
			if (mChannelList != null) {
				// Positions beyond the current list are ignored for the title and request.
				if (position < mChannelList.size()) {
					mTitle.setText(mChannelList.get(position).getName());
					Log.i(TAG, "position: " + position);
					Log.i(TAG, mChannelList.get(position).getName());

					httpRequest(mChannelList.get(position).getChannelId());
				}
			}
			mBackCount++;

		}
	};

}
