/*
 * Shows a list of content entries fetched from the server ten at a time, with a footer that
 * reports whether another page is loading or the last one has been reached. onCreateView calls
 * initData, which requests page 1. Each request runs on its own worker thread and hands its rows
 * to mHandler on the main thread, which builds or extends the adapter. The scroll callbacks ask
 * for the next page once the list comes to rest at its end, and continueFlag stops a second
 * request while one is still pending. Tapping a row opens HomeDeatilActivity with the ids of every
 * row loaded so far.
 */
package com.sysazo.yxt.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.adapter.HomeContentFayuanAdapter;
import com.sysazo.yxt.bean.ChannelFayuanEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.ContentFaListEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.FayuanParser;
import com.sysazo.yxt.db.PictureDao;
import com.sysazo.yxt.net.HttpChannel;
import com.sysazo.yxt.ui.HomeDeatilActivity;
import com.sysazo.yxt.util.AsyncImageLoader;
import com.sysazo.yxt.util.Tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeNewFragment extends Fragment implements AbsListView.OnScrollListener {
	HomeContentFayuanAdapter mContentFayuanAdapter;
	private SharedPreferences mSharedPreferences;
	private ArrayList<ContentFaListEntity> mContentFayuanList;
	private ListView mListView;
	private PictureDao mPictureDao;
	private AsyncImageLoader asyncImageLoader;
	private Map<Integer, ArrayList<ContentEntity>> mapContentList;// 存储栏目下的所有文章内容
	private ArrayList<Integer> mDetailFayuanIdList;// 法院要闻内容详情页需要参数
	private int mCurPosition = 0;
	/**
	 * Total page count, written by the worker thread from the page 1 answer. It stays 0 until
	 * then, so the pages > startPage test refuses every next-page request.
	 */
	private int pages = 0;

	private View footer;
	private LinearLayout ll_last;
	private LinearLayout ll_next;
	private TextView loading_txt;

	/**
	 * False from the moment a next-page request starts until mHandler receives either its rows or
	 * its error.
	 */
	public boolean continueFlag = true;
	private ChannelFayuanEntity fayuanentity;
	private FayuanParser fayaunParser;
	private TextView tv_loading;
	/**
	 * Values for Message.what, shared by the worker threads that send messages and by mHandler,
	 * which switches on them.
	 */
	private final int LOAD_CONTENT_FAYUAN = 0x1;
	private final int LOAD_CONTENT_NEXTPAGE = 0x2;
	private final int LOAD_ERROR = 0x9;
	private final int LOAD_NEXTPAGE_ERROR = 0xa;
	private static final String TAG = "HomeNewActivity";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_new_home, container,
				false);
		// Holds the "feedbackjtnr" entry that initData reads and then clears.
		mSharedPreferences = getActivity().getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);

		mListView = (ListView) rootView.findViewById(R.id.lv_home);
		tv_loading = (TextView) rootView.findViewById(R.id.tv_loading);
		mListView.setOnItemClickListener(new OnItemClickListenerImpl());
		mListView.setOnScrollListener(this);
		footer = getActivity().getLayoutInflater().inflate(R.layout.footer,
				null);
		ll_last = (LinearLayout) footer.findViewById(R.id.ll_last);
		ll_next = (LinearLayout) footer.findViewById(R.id.ll_next);
		loading_txt = (TextView) footer.findViewById(R.id.loading_txt);
		// The footer is added here, before any adapter exists, because older ListView versions
		// only accept footer views added before setAdapter.
		mListView.addFooterView(footer);

		initData();
		return rootView;
	}

	private void initData() {
		getContentList(0, 1);

		// 静态反馈在用户主动进入该页需要自动发送
		String request = mSharedPreferences.getString("feedbackjtnr", null);

		if (request != null) {
			Log.i(TAG, "发送静态反馈：" + request);
			// The entry is cleared right after the send thread starts, without waiting for the
			// server's answer, so each stored request is sent at most once.
			sendFeedBackJtnr(request);
			SharedPreferences.Editor editor = mSharedPreferences.edit();
			editor.putString("feedbackjtnr", null);
			editor.commit();
		}

		mPictureDao = new PictureDao(getActivity());
		asyncImageLoader = new AsyncImageLoader();
		mapContentList = new HashMap<Integer, ArrayList<ContentEntity>>();

	}

	/**
	 * Network work runs on a new thread and results reach the UI only through mHandler. An empty or
	 * null response for page 1 posts nothing; for a later page it, like an answer with no page in
	 * it, posts LOAD_NEXTPAGE_ERROR.
	 */
	private void getContentList(final int position, final int pageindex) {
		try {
			new Thread() {
				@Override
				public void run() {

					// The page size of 10 sent here must match the size < 10 test in mHandler,
					// which uses it to tell that page 1 is also the only page.
					String url = new StringBuilder(String.valueOf(Tools.getHostUrl(
							getActivity())))
							.append("method=get_channel&channel_id_str=100001001")
							.append("&ver=1.0&uid=211&fayuan=true").append("&pageindex=")
							.append(pageindex).append("&pagesize=10").toString();
					Log.i(TAG, "url: " + url);
					String respond = HttpChannel.getHttpChannel().getRespond(
							url);
					Log.i(TAG, "respond: " + respond);
					if (respond != null && !respond.equals("")) {// 请求到网络数据
						fayaunParser = new FayuanParser(getActivity(), respond);

						fayuanentity = fayaunParser.getChannelFayuan();

						// Page 1 replaces the list and sets the page count. Every other page is
						// appended to mContentFayuanList on the main thread (LOAD_CONTENT_NEXTPAGE).
						if (pageindex == 1) {
							ArrayList<ContentFaListEntity> mList = fayuanentity == null ? null
									: (ArrayList<ContentFaListEntity>) fayuanentity.getContentFaList();
							if (mList != null && mList.size() > 0) {
								mContentFayuanList = mList;
								Log.i("bundle", "thread :" + mList.size());
								Message msg = Message.obtain();
								// The page count is set on the worker thread before the message is
								// posted, so it is already in place when the list first shows.
								pages = fayuanentity.getTotal_pages();
								msg.arg1 = fayuanentity.getTotal_pages();
								Bundle bundle = new Bundle();
								bundle.putParcelableArrayList("list",
										mContentFayuanList);
								msg.setData(bundle);
								msg.what = LOAD_CONTENT_FAYUAN;
								mHandler.sendMessage(msg);
							} else {
								mHandler.sendEmptyMessage(LOAD_ERROR);
							}

						} else if (fayuanentity != null && fayuanentity.getContentFaList() != null) {
							ArrayList<ContentFaListEntity> mList = (ArrayList<ContentFaListEntity>) fayuanentity
									.getContentFaList();
							Log.i(TAG, "第" + pageindex + "页中有" + mList.size()
									+ "数据");
							Message msg = Message.obtain();
							msg.arg1 = fayuanentity.getTotal_pages();

							Bundle bundle = new Bundle();
							bundle.putParcelableArrayList("list",
									mList);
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
	 * Created on the thread that builds the fragment, which is the main thread, so every view
	 * change below runs on the UI thread.
	 */
	Handler mHandler = new Handler() {

		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_CONTENT_FAYUAN:

				tv_loading.setVisibility(View.GONE);
				ArrayList<ContentFaListEntity> mList = msg.getData()
						.getParcelableArrayList("list");
				Log.i("bundle", " bundle.getParcelableArrayList(list)"
						+ mList.size());
				mContentFayuanAdapter = new HomeContentFayuanAdapter(
						getActivity(), mList);
				mListView.setAdapter(mContentFayuanAdapter);

				// A first page with fewer than ten rows means no page follows, so the footer is
				// removed. For example, 7 rows < 10 removes it, while 10 rows keep it.
				if (mList != null && mList.size() < 10) {
					if (mListView.getFooterViewsCount() > 0) {
						// 删除加载的数据不足的情况时去掉脚布局
						mListView.removeFooterView(footer);

					}
				}
				break;
			case LOAD_CONTENT_NEXTPAGE:

				ArrayList<ContentFaListEntity> list = msg.getData()
						.getParcelableArrayList("list");
				if (mContentFayuanAdapter != null) {
					// The page's rows join the adapter's list (mContentFayuanList) here on the main
					// thread, together with the notice to the list view.
					mContentFayuanAdapter.addContentList(list);
					mContentFayuanAdapter.notifyDataSetChanged();
				}
				// Re-arms paging so that the next idle scroll to the end may ask for the page
				// after this one.
				continueFlag = true;

				break;

			case LOAD_ERROR:
				// Page 1 came back without rows, so the loading text is shown again. continueFlag
				// is not touched here because page 1 never clears it.
				tv_loading.setVisibility(View.VISIBLE);
				break;

			case LOAD_NEXTPAGE_ERROR:
				// The page did not come: the counter steps back, so the next scroll to the end asks
				// for it again.
				startPage--;
				continueFlag = true;
				break;

			default:
				break;
			}
		};

	};

	/**
	 * 发送产品反馈信息
	 * 
	 * @param request
	 */
	private void sendFeedBackJtnr(final String request) {
		try {
			new Thread() {
				@Override
				public void run() {
					try {
						// The request is URL-encoded twice, so reserved characters carry two
						// layers of escaping. For example, "{" becomes "%7B" after the first pass
						// and "%257B" after the second.
						String url = new StringBuilder(String.valueOf(Tools
								.getHostUrl(getActivity()))).append(
								"method=feedBackJtnr&ver=1.0&uid=211&fayuan=true&jsonStr=")
								.append(URLEncoder.encode(URLEncoder.encode(
										request, "UTF-8"), "UTF-8")).toString();
						Log.i(TAG, "url: " + url);
						String respond = HttpChannel.getHttpChannel()
								.getRespond(url);
						Log.i(TAG, "feedBackJtnr respond:  " + respond);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				};
			}.start();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// The adapter appends later pages to this same list, so the id list covers every row
			// loaded so far, and position indexes straight into it.
			ArrayList<ContentFaListEntity> contentEntityList = mContentFayuanList;
			// 填充内容详情页面参数,传递内容id list
			mDetailFayuanIdList = new ArrayList<Integer>();
			int lenght = contentEntityList.size();
			for (int i = 0; i < lenght; i++) {
				mDetailFayuanIdList.add(contentEntityList.get(i).getContent_id());
			}
			Intent it = new Intent();
			it.putExtra("channel_title", "法院要闻");
			it.putExtra("content_position", position);
			it.putExtra("is_content", true);

			// The footer's position equals the row count, so a tap on it fails this test. With 10
			// rows the footer is at position 10, and 10 > 10 is false, so no activity starts.
			if (mDetailFayuanIdList.size() > position) {
				it.putIntegerArrayListExtra("content_id_list",
						mDetailFayuanIdList);
				it.setClass(getActivity(), HomeDeatilActivity.class);
				startActivity(it);
			}
		}

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible position, counting the footer. With rows 5 to 9 and the footer
		// at 10 visible (6 items), it is 5 + 6 - 1 = 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	LinearLayout loadingLayout;
	/**
	 * startPage belongs to this list, so a recreated fragment pages again from page 1. lastItem is
	 * static and shared by every instance.
	 */
	private int startPage = 1;
	private static int lastItem = 0;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i(TAG, lastItem + "");
		// 首页数据尚未加载时没有适配器
		if (mContentFayuanAdapter == null) {
			return;
		}
		Log.i(TAG, "adapter size:  " + mContentFayuanAdapter.getCount());
		ListView ls = (ListView) view;
		// When the adapter counts 10 rows, lastItem reaches 10 only while the footer is the last
		// thing on screen, and the request waits until the scroll has stopped.
		if (lastItem == mContentFayuanAdapter.getCount()
				&& scrollState == SCROLL_STATE_IDLE) {
			// With pages 3 and startPage 1, startPage becomes 2 and page 2 is requested. Once
			// startPage equals pages, the footer shows the last-page message instead.
			if (continueFlag && pages > startPage) {
				startPage++;
				if (loadingLayout != null) {

					loadingLayout.setVisibility(View.VISIBLE);
				}
				getContentList(mCurPosition, startPage);
				// Set after the request thread starts; mHandler is the only place that turns it
				// back on.
				continueFlag = false;
				showLoadNext();
			} else if (pages == startPage) {
				loading_txt.setText("已加载到最后一页！");
				showLastPage();
			}
		}
	}

	/**
	 * Footer state for "no more pages": the last-page row is shown and the loading row is hidden.
	 */
	private void showLastPage() {
		ll_last.setVisibility(View.VISIBLE);
		ll_next.setVisibility(View.GONE);
	}

	/**
	 * Footer state while a page loads: the end text is cleared and the loading row is shown.
	 */
	private void showLoadNext() {
		loading_txt.setText("");
		ll_last.setVisibility(View.GONE);
		ll_next.setVisibility(View.VISIBLE);
	}
}
