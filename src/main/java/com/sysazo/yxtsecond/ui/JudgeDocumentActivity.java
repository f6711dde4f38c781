/*
 * Shows a horizontal strip of sub-channels in a GridView, with the content list of the selected
 * sub-channel in a ListView below it. When Constants.isCountInfter is set, the sub-channels come
 * from NavigationDao, filtered by id prefix. Otherwise they are fetched over HTTP for the intent's
 * channelId and parsed by FayuanParser. Either path posts LOAD_SUB to mHandler, which builds the
 * strip and loads page 1 for position 0 on a worker thread. That thread stores results in mList
 * and answers with LOAD_LIST, LOAD_NOCOURT or LOAD_ERROR. Tapping a strip cell reloads the list
 * for that position, and tapping a row opens HomeDeatilActivity with every content id of the
 * current list.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.AccounceAdapter;
import com.sysazo.yxtsecond.adapter.FayuanChannelAdapter;
import com.sysazo.yxtsecond.adapter.HomeSubAdapter;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxtsecond.bean.ChannelFayuanEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.db.NavigationDao;
import com.sysazo.yxtsecond.net.HttpChannel;
import com.sysazo.yxtsecond.net.HttpConfigUrl;
import com.sysazo.yxtsecond.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 裁判文书
 * 
 */
public class JudgeDocumentActivity extends Activity implements View.OnTouchListener,
		AdapterView.OnItemClickListener, View.OnClickListener {
	protected static final String TAG = "JudgeDocumentActivity";

	/**
	 * Message codes that worker threads and getChannelId send to mHandler, which handles all UI
	 * changes on the main thread.
	 */
	private static final int LOAD_SUB = 11;
	private static final int LOAD_LIST = 12;
	private static final int LOAD_ERROR = 13;
	private static final int LOAD_NOCOURT = 14;

	private Context mContext;
	private ListView mListView;
	private GridView mGridView;
	private TextView tv_loading;

	private FayuanParser fayaunParser;
	private ChannelFayuanEntity fayuanentity;

	/**
	 * Replaced with a new parser for each content response, on the worker thread.
	 */
	JsonParser parser = null;

	private int channelId;
	private String channelName;

	AccounceAdapter accountAdapter;
	/**
	 * Latest non-empty content page. A worker thread writes it, and the handler and the row click
	 * read it.
	 */
	ArrayList<ContentEntity> mList;
	private ArrayList<Integer> mDetailFayuanIdList;
	ChannelContentEntity contentEntity;
	/**
	 * Index of the last tapped strip cell. It stays 0 until the first tap, which matches the
	 * initial getContentList(0, 1).
	 */
	private int mCurPosition;
	private ArrayList<ChannelFayuan> mSubChannelList;

	NavigationDao dao;
	List<ChannelEntity> mNavigationList;
	/**
	 * Subset of mNavigationList kept by getChannelId. In the isCountInfter build, strip positions
	 * index this list.
	 */
	List<ChannelEntity> mNavList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_judge_document);
		mContext = this;
		Intent intent = getIntent();
		// The fallback is the field's own current value, which is 0 on a fresh activity.
		channelId = intent.getIntExtra("channelId", channelId);
		channelName = intent.getStringExtra("channelName");
		initView();
		// This flag picks the source of sub-channels. It is checked again in getContentList,
		// setSubscription and the row click, so each of them indexes the same list.
		if (Constants.isCountInfter) {
			getChannelId();
		} else {
			initData(channelId);
		}
	}

	private void getChannelId() {

		dao = new NavigationDao(mContext);
		mNavigationList = dao.getChannelList();
		mNavList = new ArrayList<ChannelEntity>();
		for (ChannelEntity channel : mNavigationList) {
			// This local String shadows the int field. For example, 100003012 has 9 digits and
			// starts with "1000030", so it is kept; 1000030 itself has only 7 digits and is
			// dropped.
			String channelId = String.valueOf(channel.getChannelId());
			Log.i(TAG, channelId);
			if (channelId.length() > 7
					&& channelId.substring(0, 7).equals("1000030")) {
				mNavList.add(channel);
			}
		}
		// When nothing matches, LOAD_SUB is never sent, so the strip and the list stay empty.
		if (mNavList.size() > 0)
			mHandler.sendEmptyMessage(LOAD_SUB);
	}

	private void initData(final int id) {

		// The network call runs off the main thread, and results reach the UI only through
		// mHandler.
		new Thread() {
			@Override
			public void run() {
				String url = HttpConfigUrl.get_channel(mContext,
						String.valueOf(id));
				Log.i(TAG, "getSubsprition----url----" + url);
				HttpChannel.getHttpChannel();
				String respond = HttpChannel.getRespond(url);

				fayaunParser = new FayuanParser(mContext, respond);
				mSubChannelList = (ArrayList<ChannelFayuan>) fayaunParser
						.getChannelList();
				// A null or empty sub-channel list sends no message, so the screen is left as laid
				// out.
				if (mSubChannelList != null && mSubChannelList.size() > 0) {
					Log.i(TAG, "mSubChannelList size:  " + mSubChannelList.size());
					mHandler.sendEmptyMessage(LOAD_SUB);
				}
			}
		}.start();
	}

	/**
	 * position indexes mNavList, or mSubChannelList in the plain build. Exceptions thrown inside run() are not caught by this try; it
	 * only covers creating and starting the thread.
	 */
	private void getContentList(final int position, final int pageindex) {
		try {
			Log.i(TAG, "position:  " + position + "pageindex:  " + pageindex);
			new Thread() {
				@Override
				public void run() {
					String url = "";
					if (Constants.isCountInfter) {

						// Only this branch passes pageindex. The other branch requests the
						// sub-channel with no page number.
						url = HttpConfigUrl.get_channel(mContext, mNavList
								.get(position).getChannelId(), pageindex);

					} else {
						url = HttpConfigUrl.get_channel(mContext, getChannelID(position));
					}
					Log.i(TAG, "url:  " + url);
					HttpChannel.getHttpChannel();
					String respond = HttpChannel.getRespond(url);
					// A null or empty response becomes LOAD_ERROR. A parsed but empty page becomes
					// LOAD_NOCOURT and leaves mList to the rows on screen.
					if (respond != null && !respond.equals("")) {
						parser = new JsonParser(mContext, respond);
						contentEntity = parser.getChannelContent();
						ArrayList<ContentEntity> list = (ArrayList<ContentEntity>) contentEntity
								.getContentList();
						if (list != null && list.size() > 0) {
							// mList is replaced only by a non-empty list, so a failed load leaves
							// the earlier rows usable for row clicks.
							mList = list;
							mHandler.sendEmptyMessage(LOAD_LIST);
						} else {
							mHandler.sendEmptyMessage(LOAD_NOCOURT);
						}
					} else {
						mHandler.sendEmptyMessage(LOAD_ERROR);
					}
				}
			}.start();
		} catch (Exception e) {
			Log.i(TAG, "getContentList is exception");
			e.printStackTrace();
		}
		Log.i(TAG, "getContentList is close");
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv_announce);
		mGridView = (GridView) findViewById(R.id.gv_subscription);
		mListView.setOnItemClickListener(new OnItemClickListenerImpl());
		tv_loading = (TextView) findViewById(R.id.tv_loading);
	}

	/**
	 * Created at field initialisation on the main thread, so messages from worker threads are
	 * handled on the main looper.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case LOAD_SUB:
				loadSubScription();
				// Each LOAD_SUB rebuilds the strip and then requests page 1 of the first
				// sub-channel.
				getContentList(0, 1);
				break;
			case LOAD_LIST:
				tv_loading.setVisibility(View.GONE);
				// A fresh adapter is built for every page instead of updating the old one.
				accountAdapter = new AccounceAdapter(mContext, mList);
				mListView.setAdapter(accountAdapter);
				accountAdapter.notifyDataSetChanged();
				break;
			case LOAD_ERROR:
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("加载失败，请检查网络！");
				break;
			case LOAD_NOCOURT:
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("暂无数据！");
				break;
			}
		};
	};

	/**
	 * 加载订阅栏数据
	 */
	private void loadSubScription() {
		setSubscription();// 超过显示数目的元素，gridview自动变为可左右滑动模式
		mGridView.setOnTouchListener(this);
		mGridView.setOnItemClickListener(this);
	}

	/**
	 * 设置gridview超过显示数目元素可滑动
	 */
	@SuppressWarnings({ "unused", "unchecked" })
	private void setSubscription() {

		if (Constants.isCountInfter) {
			if (mNavList.size() > 0) {
				HomeSubAdapter mAdapter = new HomeSubAdapter(
						JudgeDocumentActivity.this, mNavList);
				// The strip is one row of fixed 100dp columns, and its width is count × that size.
				// If dip2px(this, 100) returns 200, four channels give 800 px.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						mAdapter.getCount() * DensityUtil.dip2px(this, 100),
						LinearLayout.LayoutParams.WRAP_CONTENT);

				mGridView.setLayoutParams(params);

				mGridView.setColumnWidth(DensityUtil.dip2px(this, 100));

				mGridView.setStretchMode(GridView.NO_STRETCH);
				// Setting one column per item keeps every item on a single row.
				mGridView.setNumColumns(mAdapter.getCount());

				mGridView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				mGridView.setOnTouchListener(this);
				mGridView.setOnItemClickListener(this);
			}
		} else {
			// No size check is needed here, because LOAD_SUB is only sent in this build after
			// mSubChannelList proved non-empty.
			FayuanChannelAdapter mAdapter = new FayuanChannelAdapter(
					JudgeDocumentActivity.this, mSubChannelList);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mAdapter.getCount()
					* DensityUtil.dip2px(this, 100),
					LinearLayout.LayoutParams.WRAP_CONTENT);

			mGridView.setLayoutParams(params);

			mGridView.setColumnWidth(DensityUtil.dip2px(this, 100));

			mGridView.setStretchMode(GridView.NO_STRETCH);
			mGridView.setNumColumns(mAdapter.getCount());

			mGridView.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			mGridView.setOnTouchListener(this);
			mGridView.setOnItemClickListener(this);
		}

	}

	/**
	 * 获取子频道ID
	 * 
	 * @param pos
	 */
	public String getChannelID(int pos) {

		// pos indexes mSubChannelList. It is called from the worker thread in getContentList.
		return mSubChannelList.get(pos).getChannel_id();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The loading text shows until the handler answers with LOAD_LIST, LOAD_NOCOURT or
		// LOAD_ERROR.
		tv_loading.setVisibility(View.VISIBLE);
		tv_loading.setText("加载中,请稍后...");
		getContentList(position, 1);
		mCurPosition = position;
		// The selection is also stored in the shared static Constants.mCurSubPosition.
		Constants.mCurSubPosition = position;
		// The GridView's tag holds the previously tapped cell view, and that cell's background is
		// cleared.
		if (((GridView) parent).getTag() != null) {
			((View) ((GridView) parent).getTag()).setBackgroundDrawable(
					null);
		}

		((GridView) parent).setTag(view);
		((GridView) parent).getChildAt(0).setBackgroundResource(
				R.drawable.second_item_grid_normal);
		view.setBackgroundResource(R.drawable.second_item_grid_press);
	}

	class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// Ids are collected from the whole current list in order, so content_position indexes
			// content_id_list directly.
			ArrayList<ContentEntity> contentEntityList = mList;
			mDetailFayuanIdList = new ArrayList<Integer>();
			int lenght = contentEntityList.size();
			for (int i = 0; i < lenght; i++) {
				mDetailFayuanIdList
						.add(contentEntityList.get(i).getContentId());
			}
			Intent it = new Intent();
			if (Constants.isCountInfter) {
				// The title comes from the last tapped strip cell, not from the row.
				it.putExtra("channel_title", mNavList.get(mCurPosition)
						.getName());
			} else {
				it.putExtra("channel_title", mSubChannelList
						.get(mCurPosition).getName());
			}

			it.putExtra("content_position", position);
			it.putExtra("is_content", true);
			it.putIntegerArrayListExtra("content_id_list", mDetailFayuanIdList);
			it.setClass(mContext, HomeDeatilActivity.class);
			startActivity(it);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning false leaves touch handling to the GridView itself.
		return false;
	}

}
