/*
 * Shows a list of court channels fetched from the server and, once one is picked, a paged list of
 * that channel's content, with further pages requested as the list is scrolled to its footer.
 * Network requests run on plain background threads that parse the answer with FayuanParser and
 * post the results as messages to mHandler, which changes the views and adapters. The fetched
 * channels are written to the FyuanChannelDao table and the shown channel list, mChannelList, is
 * read back from it, so channel positions index that list. isChannel records which of the two
 * lists is showing, and the title's left button and onKeyDown either open the court website or
 * return to the channels. A local broadcast triggers the same table rewrite and channel reload.
 */
package com.sysazo.yxt.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.adapter.AnnounceListAdapter;
import com.sysazo.yxt.adapter.HomeContentFayuanAdapter;
import com.sysazo.yxt.bean.ActivitiesHomeEntity;
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxt.bean.ChannelFayuanEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.ContentFaListEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.FayuanParser;
import com.sysazo.yxt.db.FyuanChannelDao;
import com.sysazo.yxt.net.HttpChannel;
import com.sysazo.yxt.ui.HomeDeatilActivity;
import com.sysazo.yxt.util.AsyncImageLoader;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxt.util.Tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnnounceNewFragment extends Fragment implements View.OnTouchListener,
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * 当前订阅栏位置
	 */
	private int mCurPosition = 0;
	private static final String TAG = "HomeFayuanActivity";
	private FayuanParser fayaunParser;
	/**
	 * 得到指定channel的内容
	 */
	private static final int LOAD_CONTENT_FAYUAN = 1;

	private static final int LOAD_ERROR = 9;
	/**
	 * 下一页没有取到
	 */
	private static final int LOAD_NEXTPAGE_ERROR = 10;

	/**
	 * True while the channel list is showing; set to false when a channel is opened (message 80)
	 * and back to true only by the title button or onKeyDown.
	 */
	private boolean isChannel = true;
	/**
	 * 增加获取下一页
	 */
	private static final int LOAD_CONTENT_NEXTPAGE = 2;
	/**
	 * 获取订阅栏
	 */
	private static final int LOAD_SUB = 11;
	public ListView mListView;
	public ListView lv_channel;
	private GridView mGridView;
	private ChannelFayuanEntity fayuanentity;
	private ArrayList<ChannelFayuan> mSubChannelList;
	/**
	 * Entries of the current channel's first page; the item-click listener builds its content id
	 * list from it, so its order must match the rows.
	 */
	private ArrayList<ContentFaListEntity> mContentFayuanList;
	private ArrayList<ActivitiesHomeEntity> mActivitieList = new ArrayList<ActivitiesHomeEntity>();
	private AsyncImageLoader asyncImageLoader;
	private SharedPreferences mSharedPreferences;
	private LinearLayout dot_layout;
	private TextView tv_loading;
	HomeContentFayuanAdapter mContentFayuanAdapter;
	private Map<Integer, ArrayList<ContentEntity>> mapContentList;
	private LayoutInflater inflater;
	private View footer;
	private View loadMoreView;
	private LinearLayout ll_next, ll_last;
	private TextView loading_txt;
	private boolean isSubChange;
	/**
	 * Channels read back from the table by setSubscription; the positions in message 80,
	 * mCurPosition and getChannelID all index this list, not mSubChannelList.
	 */
	private List<ChannelFayuan> mChannelList;
	private FyuanChannelDao mFyuanChannelDao;
	private MessReceiver mReceiver;
	private ArrayList<Integer> mDetailFayuanIdList;
	private long mExitTime;
	private Context mContext;
	View view;
	/**
	 * Total page count taken from the current channel's first page, compared with startPage to
	 * decide whether another page may be requested.
	 */
	private int pages = 0;
	LinearLayout loadingLayout;
	/**
	 * Static, so shared by every instance of this fragment; holds the page last requested and is
	 * reset to 1 by onItemSysnoic.
	 */
	private static int startPage = 1;// 记录下页数 防止重复加
	/**
	 * Index of the last visible row, footer included, written by onScroll; static like startPage.
	 */
	private static int lastItem = 0;

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(R.layout.activity_announ_new, container, false);
		mContext = getActivity();
		Log.i(TAG, "oncreate");
		initReceiver();
		// initData queues LOAD_SUB before initView finds the views; this works because the handler
		// runs that message later from the queue, after onCreateView has returned.
		initData();
		initView();
		loadMoreView = getActivity().getLayoutInflater().inflate(
				R.layout.load_more, null);// 增加关于“上一页，下一页”的数据
		// The title's left button acts like onKeyDown: on the channel list it opens the court
		// website in a browser, on a content list it restores the website icon and label and shows
		// the channel list again.
		getActivity().findViewById(R.id.iv_title_left).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (isChannel) {
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri
									.parse("http://www.court.example/");
							intent.setData(content_url);
							startActivity(intent);

						} else {
							((ImageView) getActivity().findViewById(
									R.id.iv_title_left))
									.setImageResource(R.drawable.ic_official_website);
							((TextView) getActivity().findViewById(R.id.tv_title_left)).setText("官网");
							isChannel = true;
							lv_channel.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						}
					}
				});
		return view;
	}

	/**
	 * Fragment has no onKeyDown to override, so this runs only when a caller forwards keys to it;
	 * keyCode is ignored and true is always returned.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (isChannel) {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri
					.parse("http://www.court.example/");
			intent.setData(content_url);
			startActivity(intent);

		} else {
			((ImageView) getActivity().findViewById(R.id.iv_title_left))
					.setImageResource(R.drawable.ic_official_website);
			((TextView) getActivity().findViewById(R.id.tv_title_left)).setText("官网");
			isChannel = true;
			lv_channel.setVisibility(View.VISIBLE);
			mListView.setVisibility(View.GONE);
		}
		// 后退键
		return true;
	}

	private void initView() {
		Log.i(TAG, "HomeFayuanActivity");
		// 订阅栏
		mGridView = (GridView) view.findViewById(R.id.gv_subscription);
		// 内容目录
		mListView = (ListView) view.findViewById(R.id.lv_announce);
		lv_channel = (ListView) view.findViewById(R.id.lv_channel);
		tv_loading = (TextView) view.findViewById(R.id.tv_loading);
		// Content rows are handled by OnItemClickListenerImpl, not by this fragment's own
		// onItemClick.
		mListView.setOnItemClickListener(new OnItemClickListenerImpl());

		mListView.setOnScrollListener(this);
		inflater = getActivity().getLayoutInflater();
		footer = inflater.inflate(R.layout.footer, null);
		ll_last = (LinearLayout) footer.findViewById(R.id.ll_last);
		ll_next = (LinearLayout) footer.findViewById(R.id.ll_next);
		loading_txt = (TextView) footer.findViewById(R.id.loading_txt);

		// The footer follows the adapter rows, so with n rows it sits at index n;
		// onScrollStateChanged relies on this to detect the bottom.
		mListView.addFooterView(footer);

	}

	/**
	 * Returns true for ACTION_MOVE only, so move events never reach the own onTouchEvent of a view
	 * using this listener, while other actions do.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return (arg1.getAction() == MotionEvent.ACTION_MOVE) ? true : false;
	}

	private void initData() {
		mSharedPreferences = getActivity().getSharedPreferences(
				"db", Context.MODE_PRIVATE);
		isSubChange = mSharedPreferences.getBoolean("is_sub_change",
				false);
		// Starts the channel fetch and also posts LOAD_SUB at once; that first LOAD_SUB acts only
		// if mSubChannelList is already filled, otherwise the channels appear with the LOAD_SUB
		// the fetch thread posts.
		getSubsprition();
		mHandler.sendEmptyMessage(LOAD_SUB);
		asyncImageLoader = new AsyncImageLoader();
		mapContentList = new HashMap<Integer, ArrayList<ContentEntity>>();

	}

	/**
	 * 从网络获取订阅栏内容
	 */
	private void getSubsprition() {
		// mSubChannelList and fayaunParser are written on this thread; the main thread reads them
		// after the LOAD_SUB posted at the end.
		new Thread() {
			public void run() {
				String url = Tools.getHostUrl(mContext)
						+ "method=get_channel&ver=1.0&uid=211&fayuan=true";
				Log.i(TAG, "getSubsprition" + url);

				HttpChannel.getHttpChannel();
				String respond = HttpChannel.getRespond(url);
				fayaunParser = new FayuanParser(mContext, respond);
				mSubChannelList = (ArrayList<ChannelFayuan>) fayaunParser
						.getChannelList();
				mHandler.sendEmptyMessage(LOAD_SUB);
			};
		}.start();

	}

	/**
	 * Throws if setSubscription has not yet filled mChannelList or if position lies outside it.
	 */
	public String getChannelID(int position) {
		String channel_id = mChannelList.get(position).getChannel_id();
		return channel_id;
	}

	/**
	 * Switches the title button to its back look, then fetches one page of ten entries for the
	 * channel at position in mChannelList on a new thread.
	 */
	private void getContentList(final int position, final int pageindex) {
		((ImageView) getActivity().findViewById(R.id.iv_title_left))
				.setImageResource(R.drawable.btn_back_text);
		((TextView) getActivity().findViewById(R.id.tv_title_left)).setText("返回");
		try {

			new Thread() {
				@Override
				public void run() {

					// getChannelID runs on the worker thread, so mChannelList must already be set
					// when the request starts.
					String url = Tools.getHostUrl(mContext)
							+ "method=get_channel&channel_id_str="
							+ getChannelID(position)
							+ "&ver=1.0&uid=211&fayuan=true" + "&pageindex="
							+ pageindex + "&pagesize=10";// 加页数变量
					Log.i(TAG, "url: " + url);

					HttpChannel.getHttpChannel();
					String respond = HttpChannel.getRespond(url);
					Log.i(TAG, "respond: " + respond);
					// A null or empty response posts no message for page 1, and LOAD_NEXTPAGE_ERROR
					// for a later page.
					if (respond != null && !respond.equals("")) {
						fayaunParser = new FayuanParser(mContext, respond);
						fayuanentity = fayaunParser.getChannelFayuan();

						// Page 1 replaces the content list and sets the total page count, and an
						// empty or unreadable first page posts LOAD_ERROR. Later pages are appended
						// to the list on the main thread (LOAD_CONTENT_NEXTPAGE) and leave pages
						// unchanged; an answer with no page in it posts LOAD_NEXTPAGE_ERROR.
						if (pageindex == 1) {// 第一次加载
							ArrayList<ContentFaListEntity> list = fayuanentity == null ? null
									: (ArrayList<ContentFaListEntity>) fayuanentity.getContentFaList();
							if (list == null || list.size() <= 0) {
								mHandler.sendEmptyMessage(LOAD_ERROR);// 没有数据
							} else {

								mContentFayuanList = list;
								Log.i("bundle", "thread :" + list.size());
								Message msg = Message.obtain();
								// pages is set before the message is posted, so the scroll check
								// sees the new total once the first page is shown.
								pages = fayuanentity.getTotal_pages();
								msg.arg1 = fayuanentity.getTotal_pages();
								Bundle bundle = new Bundle();
								bundle.putParcelableArrayList("list",
										mContentFayuanList);
								msg.setData(bundle);
								msg.what = LOAD_CONTENT_FAYUAN;
								mHandler.sendMessage(msg);
							}
						}

						else if (fayuanentity != null && fayuanentity.getContentFaList() != null) {// 第二次及以后加载
							ArrayList<ContentFaListEntity> list = (ArrayList<ContentFaListEntity>) fayuanentity
									.getContentFaList();
							Log.i(TAG, "第"+pageindex+"页中有"+list.size()+"数据");
							Message msg = Message.obtain();
							msg.arg1 = fayuanentity.getTotal_pages();
							Bundle bundle = new Bundle();
							bundle.putParcelableArrayList("list", list);
							msg.setData(bundle);
							msg.what = LOAD_CONTENT_NEXTPAGE;
							mHandler.sendMessage(msg);
						} else {
							mHandler.sendEmptyMessage(LOAD_NEXTPAGE_ERROR);
						}

					} else if (pageindex > 1) {
						mHandler.sendEmptyMessage(LOAD_NEXTPAGE_ERROR);
					}

				}
			}.start();

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * 继续判断是否要加载更多
	 */
	public boolean continueFlag = true;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// With rows 5 to 15 visible, firstVisibleItem is 5 and visibleItemCount 11, giving
		// lastItem 15.
		lastItem = firstVisibleItem + visibleItemCount - 1;

	}

	private void showLastPage() {
		ll_last.setVisibility(View.VISIBLE);
		ll_next.setVisibility(View.GONE);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i(TAG, lastItem + "");
		if (mContentFayuanAdapter == null) {
			return;
		}
		Log.i(TAG, "adapter size:  " + mContentFayuanAdapter.getCount());
		if (lastItem == mContentFayuanAdapter.getCount()
				&& scrollState == SCROLL_STATE_IDLE) {
			if (continueFlag && pages > startPage) {
				startPage++;

				if (loadingLayout != null) {
					loadingLayout.setVisibility(View.VISIBLE);
				}
				getContentList(mCurPosition, startPage);// 重载
				continueFlag = false;// 等待handler 加载数据完毕 返回true
				showLoadNext();
			} else if (pages == startPage) {
				loading_txt.setText("已加载到最后一页！");
				showLastPage();
			}

		}

	}

	private void showLoadNext() {
		loading_txt.setText("");
		ll_last.setVisibility(View.GONE);
		ll_next.setVisibility(View.VISIBLE);

	}

	/**
	 * get bitmaps from server
	 */
	public static Bitmap getHttpBitmap(String url) {
		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			Log.d(TAG, url);
			myFileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (myFileUrl == null) {
			return bitmap;
		}
		try {
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setConnectTimeout(0);
			conn.setDoInput(true);
			conn.connect();
			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Created by a field initializer, so it is bound to the looper of the thread that constructs
	 * the fragment; the worker threads post their results here so views and adapters change on
	 * that thread.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_CONTENT_FAYUAN:

				tv_loading.setVisibility(View.GONE);
				lv_channel.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);

				// 设置列表
				Bundle bundle_temp = msg.getData();
				ArrayList<ContentFaListEntity> list = bundle_temp
						.getParcelableArrayList("list");
				Log.i("bundle", " bundle.getParcelableArrayList(list)"
						+ list.size());

				// Each first page gets a fresh adapter over the bundled list, and the scroll check
				// counts rows through this adapter.
				mContentFayuanAdapter = new HomeContentFayuanAdapter(mContext,
						list);
				mListView.setAdapter(mContentFayuanAdapter);
				// Removing the footer also stops paging, because lastItem can then reach at most
				// count - 1 and never equals the adapter count.
				if (list != null && list.size() < 10) {// 当数据少于10时，去
														// footer
					if (mListView.getFooterViewsCount() > 0) {
						mListView.removeFooterView(footer);
					}
				}

				break;
			case LOAD_CONTENT_NEXTPAGE:
				
				Bundle bundle_temp2 = msg.getData();
				ArrayList<ContentFaListEntity> list2 = bundle_temp2
						.getParcelableArrayList("list");
				if (mContentFayuanAdapter != null) {
					// 新一页的数据在主线程里加入适配器的列表（即 mContentFayuanList），随即通知列表
					mContentFayuanAdapter.addContentList(list2);
					mContentFayuanAdapter.notifyDataSetChanged();
				}

				continueFlag = true;// 加载下一页数据处理完毕

				break;

			case LOAD_NEXTPAGE_ERROR:
				// 这一页没有取到：页数退回，再滑到底部时重新请求这一页
				startPage--;
				continueFlag = true;
				break;

			case LOAD_SUB:
				// 显示订阅栏
				if (mSubChannelList != null && mSubChannelList.size() > 0) {
					// This adapter shows the fetched channels briefly; setSubscription then
					// replaces it with the list read back from the table, whose positions later
					// messages use.
					AnnounceListAdapter adapter = new AnnounceListAdapter(
							mContext, mSubChannelList, this);
					lv_channel.setAdapter(adapter);
					insertChannelList();
					setSubscription();
					tv_loading.setVisibility(View.GONE);

				}
				break;

			case LOAD_ERROR:
				// isChannel stays false here, so the title button's next press takes its
				// channel-list branch rather than opening the website.
				tv_loading.setVisibility(View.GONE);
				Toast.makeText(getActivity(), "您查看的频道暂无数据", 5000).show();
				lv_channel.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			case 80:

				// Reads the clicked channel position, switches to the content list and records
				// that position here, and the channel's place among all channels in Constants.
				isChannel = false;
				lv_channel.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				Bundle pos_temp = new Bundle();
				// 订阅栏item位置
				int position = msg.getData().getInt("position");
				mCurPosition = position;
				// 全局订阅栏的位置
				for (int i = 0; i < mSubChannelList.size(); i++) {
					// Matching is by name: with several equal names the last match wins, and no
					// match leaves Constants.mCurSubPosition unchanged.
					if (mSubChannelList.get(i).getName().equals(mChannelList.get(position).getName())) {
						Constants.mCurSubPosition = i;
					}
				}
				// A short first page of an earlier channel may have removed the footer, so it is
				// added back before loading.
				if (mListView.getFooterViewsCount() == 0) {
					mListView.addFooterView(footer);

				}
				tv_loading.setVisibility(View.VISIBLE);
				onItemSysnoic(position);
				break;
			}
		};
	};
	private ProgressBar progressBar = null;
	private int freshbuttonNeedFresh = 0;

	/**
	 * Reads mChannelList afresh from the table with a new DAO and gives the new adapter mHandler;
	 * positions received afterwards refer to this list.
	 */
	private void setSubscription() {
		Log.i(TAG, "设置订阅栏setSubscription");
		FyuanChannelDao tempDao = new FyuanChannelDao(mContext);
		mChannelList = tempDao.getSubscriptionList("1");
		AnnounceListAdapter adapter = new AnnounceListAdapter(mContext,
				mChannelList, mHandler);
		lv_channel.setAdapter(adapter);
		tv_loading.setVisibility(View.GONE);
	}

	/**
	 * 刷新订阅栏
	 */
	private void insertChannelList() {
		mFyuanChannelDao = new FyuanChannelDao(mContext);
		List<ChannelFayuan> list = new ArrayList<ChannelFayuan>();
		for (ChannelFayuan infos : mSubChannelList) {
			Log.i("testsql", infos.toString());
			ChannelFayuan channelentity = new ChannelFayuan();
			channelentity.setName(infos.getName());
			channelentity.setChannel_id(infos.getChannel_id().toString());
			channelentity.setIsDelete("1");

			ChannelFayuan channel = mFyuanChannelDao
					.getSubscription(String.valueOf(infos.getChannel_id()
							.toString()));
			if (channel == null) {
				channelentity.setIsSubscription("1");
			} else {
				channelentity.setIsSubscription(channel.getIsSubscription());
			}

			list.add(channelentity);
		}

		// endTransaction in finally runs even if an insert throws; setTransactionSuccessful is
		// reached only after every insert has returned.
		mFyuanChannelDao.beginTransaction();
		try {
			mFyuanChannelDao.delete();
			for (ChannelFayuan info : list) {
				Log.i(TAG, "insert-------");
				mFyuanChannelDao.insert(info.getChannel_id(), info.getName(),
						"1", info.getIsSubscription());
			}
			mFyuanChannelDao.setTransactionSuccessful();

		} finally {
			mFyuanChannelDao.endTransaction();

		}
	}

	/**
	 * Opens HomeDeatilActivity with the channel title, the clicked position and the content ids of
	 * every row in mContentFayuanList.
	 */
	class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			ArrayList<ContentFaListEntity> contentEntityList = mContentFayuanList;

			mDetailFayuanIdList = new ArrayList<Integer>();
			int lenght = contentEntityList.size();
			for (int i = 0; i < lenght; i++) {
				mDetailFayuanIdList.add(Integer.valueOf(contentEntityList.get(
						i).getContent_id()));
			}
			// 根据position获得content_id作为传输参数
			Intent it = new Intent();
			it.putExtra("channel_title",
					mChannelList.get(mCurPosition).getName());
			it.putExtra("content_position", position);
			it.putExtra("is_content", true);// 是内容列表中数据，可以滑动
			// Guards the footer: with 10 rows the footer's position is 10, not below the list size
			// 10, so nothing starts.
			if (mDetailFayuanIdList.size() > position) {
				it.putIntegerArrayListExtra("content_id_list",
						mDetailFayuanIdList);// 传输所有content_id,含此
				it.setClass(mContext, HomeDeatilActivity.class);
				startActivity(it);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// Reloads page 1 for the given position; the footer is restored first in case a short page
		// removed it.
		if (mListView.getFooterViewsCount() == 0) {
			mListView.addFooterView(footer);
		}
		tv_loading.setVisibility(View.VISIBLE);
		onItemSysnoic(position);
	}

	private void onItemSysnoic(int position) {
		// Resetting startPage and nulling the adapter make onScrollStateChanged return early, so
		// no next page is requested until the new first page builds a fresh adapter. Nothing is
		// fetched while mSubChannelList is null or empty.
		startPage = 1;// listview对应的页数初始化为1
		if (mContentFayuanList != null && mContentFayuanList.size() > 0) {
			mContentFayuanList.clear();
		}
		if (mContentFayuanAdapter != null) {
			// The cleared list is still the one the list view shows.
			mContentFayuanAdapter.notifyDataSetChanged();
			mContentFayuanAdapter = null;
		}
		if (mSubChannelList != null && mSubChannelList.size() > 0) {
			getContentList(position, 1);

		}
	}

	/**
	 * 广播接收器，获取订阅栏
	 * 
	 */
	private void initReceiver() {
		// Registered with the activity's LocalBroadcastManager here and unregistered in onDestroy.
		mReceiver = new MessReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.sysazo.yxt.action_changes");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
				mReceiver, filter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mReceiver != null) {
			LocalBroadcastManager.getInstance(getActivity())
					.unregisterReceiver(mReceiver);
		}
	}

	/**
	 * On the action_changes broadcast, rewrites the channel table from the last fetched
	 * mSubChannelList and reloads the shown channel list from it, without a new network request.
	 */
	class MessReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			insertChannelList();
			setSubscription();
			tv_loading.setVisibility(View.GONE);
		}
	}

}
