/*
 * Runs the home screen: worker threads fetch the subscription channels, the banner activities and
 * pages of channel content over HTTP, store each result in a field, and post a message code to
 * mHandler, which updates the views on the main thread. Channels from the server are merged into
 * the subscription table, and the subscribed ones fill a single-row grid whose tapped position
 * picks which channel's content the list shows. The list loads the next page when it is scrolled
 * to its footer, and continueFlag keeps one next-page request pending at a time. Banner pages and
 * list rows open HomeDeatilActivity with a list of ids and the tapped position.
 */
package com.sysazo.yxt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.adapter.HomeContentItemAdapter;
import com.sysazo.yxtsecond.adapter.HomeSubAdapter;
import com.sysazo.yxt.bean.ActivitiesEntity;
import com.sysazo.yxt.bean.ActivitiesHomeEntity;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ChannelFayuanEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.ContentFaListEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.FayuanParser;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.db.NavigationDao;
import com.sysazo.yxt.db.PictureDao;
import com.sysazo.yxt.db.SubScriptionDao;
import com.sysazo.yxt.net.HttpChannel;
import com.sysazo.yxt.util.AsyncImageLoader;
import com.sysazo.yxt.util.AsyncImageLoader.ImageCallback;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxt.util.ImageUtils;
import com.sysazo.yxt.util.Tools;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the four listener interfaces itself: onTouch and onItemClick serve the subscription
 * grid, onClick serves the two title icons, and the scroll callbacks serve the content list.
 */
public class HomeActivity extends Activity implements OnTouchListener,
		OnItemClickListener, OnClickListener, OnScrollListener {
	private static final String TAG = "HomeActivity_001";
	private TextView mBannerTitle;
	private ViewPager mViewPager;
	private ArrayList<ImageView> mBannerImageViews;
	private static final int VIEW_COUNT = 3;
	private Context mContext;
	private LinearLayout mLinearLayout;
	private GridView mGridView;
	private ListView mListView;
	private FayuanParser fayaunParser;
	private ChannelContentEntity entity;
	private ChannelFayuanEntity fayuanentity;
	private ArrayList<ContentEntity> mContentList;
	private ArrayList<ChannelEntity> mSubChannelList;
	private ArrayList<ActivitiesHomeEntity> mActivitieshomeList;
	private ArrayList<ActivitiesEntity> mActivitiesList;
	private ArrayList<ContentFaListEntity> mContentFayuanList;
	private ArrayList<ChannelEntity> mNavigationList;
	private Map<Integer, ArrayList<ContentEntity>> mapContentList;
	private ArrayList<Drawable> mBannerDrawables;
	/**
	 * Only written to the log in onScrollStateChanged.
	 */
	private int freshbuttonNeedFresh = 0;
	private boolean isSubChange;
	private ArrayList<Integer> mDetailContentIdList;
	private ArrayList<Integer> mDetailFayuanIdList;
	private ArrayList<View> mDots;
	private LinearLayout dot_layout;
	private ArrayList<Integer> mBannerContentIdList;
	/**
	 * Index into mSubChannelList of the channel whose content the list shows; setSubscription
	 * remaps it when that list is rebuilt.
	 */
	private int mCurPosition;

	/**
	 * Banner page currently selected; sent as content_position when a banner image is clicked.
	 */
	private int mCurItemPosition;
	/**
	 * Page whose dot is focused, so onPageSelected can reset that dot.
	 */
	private int mOldItemPosition;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; zero until then.
	 */
	private long mExitTime;

	LinearLayout loadingLayout = null;
	/**
	 * Page last requested for the current channel, reset to 1 on each grid tap; static, so its
	 * value is shared by every instance of this class.
	 */
	private static int startPage = 1;
	/**
	 * Index of the last visible list row, updated by onScroll; static like startPage.
	 */
	private static int lastItem = 0;
	/**
	 * True when no next-page request is pending: cleared when one starts and set again when its
	 * page is appended in the handler.
	 */
	public boolean continueFlag = true;
	HomeContentItemAdapter mContentItemAdapter;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * Message codes posted by the worker threads and handled in mHandler.
	 */
	private static final int LOAD_SUB = 11;
	private static final int LOAD_BANNER = 12;
	private static final int LOAD_CONTENT = 0;
	private static final int LOAD_CONTENT_NEXTPAGE = 1;
	private SharedPreferences mSharedPreferences;
	private SubScriptionDao mSubScriptionDao;
	private PictureDao mPictureDao;

	/**
	 * The handler is created on the main thread, so the cases below touch views there. The worker
	 * threads assign the lists first and send the message last, so each case reads data that is
	 * already set. A next page comes in msg.obj and is added to the shown list here.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			switch (msg.what) {
			case LOAD_SUB:
				// Nothing happens when the server returned no channels, so the grid and list stay
				// empty. The order matters: the table must be written before loadSubScription
				// reads the subscribed rows back, and getContentList(0, 1) then uses that rebuilt
				// list.
				if (mSubChannelList.size() > 0) {
					// 插入频道
					insertChannelList();
					// 加载订阅
					loadSubScription();
					// 加载第一个频道
					getContentList(0, 1);
				}
				break;

			case LOAD_BANNER:
				initViewPager();
				// 插入frist banner view 关联的图片路径
				// 初始化Dao
				mPictureDao = new PictureDao(mContext);
				String lastModifyTime;
				String pic_url;
				for (int i = 0; i < mActivitiesList.size(); i++) {
					// 检查数据库中是否存在该图片,只判断了图片名
					pic_url = mActivitiesList.get(i).getIconUrl();
					// Keeps only the text after the last slash, e.g. "a/b/c.jpg" becomes "c.jpg";
					// this file name is both the database key and the cache file name given to
					// loadImage.
					pic_url = pic_url
							.substring((pic_url.lastIndexOf("/") + 1));
					boolean isExist = mPictureDao.getPicUrl(pic_url);
					// Every banner image is loaded whether or not its name is already recorded;
					// the record check only decides the insert below.
					loadImage(mActivitiesList.get(i).getIconUrl(),
							mBannerImageViews.get(i), pic_url);
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMdd");
					// Today's date in yyyyMMdd form is stored with each new record.
					lastModifyTime = dateFormat.format(new Date());
					if (!isExist) {
						mPictureDao.insert(0, pic_url, lastModifyTime);
					}
				}
				break;
			case LOAD_CONTENT:// 第一次加载
				// 设置内容初始化新闻栏目
				mContentItemAdapter = new HomeContentItemAdapter(HomeActivity.this,
                        mContentList);
                mListView.setAdapter(mContentItemAdapter);
                mContentItemAdapter.notifyDataSetChanged();
				break;
			case LOAD_CONTENT_NEXTPAGE:// 滑动分页加载
				// Appends the next page to the same list object the adapter holds, so notifying
				// the adapter shows the new rows; then another next-page request is allowed.
				mContentList.addAll((ArrayList<ContentEntity>) msg.obj);
				if (mContentItemAdapter != null){
					mContentItemAdapter.notifyDataSetChanged();
				}
				continueFlag = true;
				break;
			default:
				break;
			}
		};
	};
	private ProgressBar progressBar = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		mContext = this;
		// initData starts the worker threads first; their messages are handled on the main thread
		// only after onCreate returns, so initView and getloadingLayout have set mListView,
		// mGridView and the footer by then.
		initData();
		initView();
		getloadingLayout();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Returns true when the package manager has an entry for packageName; any exception, such as
	 * for a missing package, gives false.
	 */
	private boolean CheckInstall(String packageName) {
		boolean checkResult = false;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					packageName, 0);
			if (packageInfo == null) {
				checkResult = false;
			} else {
				checkResult = true;
			}
		} catch (Exception e) {
			checkResult = false;
		}
		return checkResult;
	}

	private void initView() {
		findViewById(R.id.iv_title_left).setOnClickListener(this);
		findViewById(R.id.iv_title_right).setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.gv_subscription);// 栏目
		mListView = (ListView) findViewById(R.id.lv_home);// 新闻列表
		mLinearLayout = (LinearLayout) findViewById(R.id.ll_banner);

		// Row taps go to OnItemClickListenerImpl, leaving this class's onItemClick to the
		// subscription grid.
		mListView.setOnItemClickListener(new OnItemClickListenerImpl());
		mListView.setOnScrollListener(this);// 监听滚动
	}

	private void initViewPager() {
		mViewPager = (ViewPager) findViewById(R.id.view_pager);
		mBannerTitle = (TextView) findViewById(R.id.tv_banner_title);

		mBannerImageViews = new ArrayList<ImageView>();
		// With an empty list no images or dots are made, and the adapter set below reports zero
		// pages.
		if (mActivitiesList == null || mActivitiesList.size() <= 0) {
		} else {
			for (int i = 0; i < mActivitiesList.size(); i++) {
				ImageView mImageView = new ImageView(this);
				// The view id is the banner index.
				mImageView.setId(i);
				mImageView.setOnClickListener(new OnViewPagerClickImpl());
				// Each image starts with the home_loading placeholder until loadImage replaces it.
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.home_loading);
				BitmapDrawable drawable = new BitmapDrawable(bitmap);
				mImageView.setScaleType(ScaleType.CENTER_CROP);
				mImageView.setImageDrawable(drawable);
				mBannerImageViews.add(mImageView);
			}
			mDots = new ArrayList<View>();
			dot_layout = (LinearLayout) findViewById(R.id.dot_layout);
			for (int i = 0; i < mActivitiesList.size(); i++) {
				View view = new View(this);
				// Each dot is 10 by 10 pixels with 5 dp on either side; there is one dot per
				// banner, so page index and dot index match.
				LayoutParams margin = new LayoutParams(10, 10);
				margin.setMargins(DensityUtil.dip2px(this, 5), 0,
						DensityUtil.dip2px(this, 5), 0);
				view.setLayoutParams(margin);
				view.setBackgroundResource(R.drawable.dot_normal);
				mDots.add(view);
				dot_layout.addView(view, margin);
			}
			// The pager starts on page 0, so the first dot and the first title are shown as
			// current.
			mDots.get(0).setBackgroundResource(R.drawable.dot_focused);
			if (mActivitiesList != null) {
				mBannerTitle.setText(mActivitiesList.get(0).getTitle());
			}
		}

		MyPagerAdapter pagerAdapter = new MyPagerAdapter();
		mViewPager.setAdapter(pagerAdapter);
		mViewPager.setOnPageChangeListener(new OnPageChangeImpl());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume checks the home button again. On the first resume no listener is set yet; on
		// later ones the listener from the previous resume sees rb_0, whose case does nothing, so
		// returning here starts no activity.
		RadioGroup mRadioGroup = (RadioGroup) findViewById(R.id.rg_bottom);
		RadioButton rb = (RadioButton) findViewById(R.id.rb_0);
		rb.setChecked(true);
		mRadioGroup
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.rb_0:

							break;
						case R.id.rb_1:
							startActivity(new Intent(HomeActivity.this,
									LawGuideActivity.class));
							break;
						case R.id.rb_2:
							startActivity(new Intent(HomeActivity.this,
									LawToolsActivity.class));
							break;
						case R.id.rb_3:
							startActivity(new Intent(HomeActivity.this,
									LawAddressActivity.class));
							break;
						case R.id.rb_4:
							startActivity(new Intent(HomeActivity.this,
									SettingActivity.class));
							break;

						default:
							break;
						}
					}
				});
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {

		// Consumes move events so the grid, which gets this listener in loadSubScription, does not
		// scroll; other events return false and go on to the grid, so taps still reach item
		// clicks.
		if (arg1.getAction() == MotionEvent.ACTION_MOVE) {

			return true; // 禁止Gridview进行滑动
		}
		return false;
	}

	private void initData() {
		mSharedPreferences = this.getSharedPreferences("db",
				Context.MODE_PRIVATE);
		isSubChange = mSharedPreferences.getBoolean("is_sub_change", false);
		mSubScriptionDao = new SubScriptionDao(this);
		NavigationDao navigationDao = new NavigationDao(this);
		// The first channel of this locally stored navigation list supplies the id for the
		// subscription request.
		mNavigationList = (ArrayList<ChannelEntity>) navigationDao.getChannelList(mContext);// 取出本地跟导航
		// 获取订阅
		getSubsprition();
		getBanner();
		// Created after the banner thread starts, but loadImage runs only from the LOAD_BANNER
		// case on the main thread, after initData has returned, so the loader is set by then.
		asyncImageLoader = new AsyncImageLoader();
		mapContentList = new HashMap<Integer, ArrayList<ContentEntity>>();
	}

	/**
	 * 获取订阅
	 */
	private void getSubsprition() {
		new Thread() {
			public void run() {
				String url;
				// Requests the channel page of the first navigation channel; its channel list
				// becomes the subscription channels.
				url = setId(mNavigationList.get(0).getChannelId());// 获取上导航第一个的id
				Log.i(TAG, "获取上导航getSubsprition------" + url);
				HttpChannel.getHttpChannel();
				String respond = HttpChannel.getRespond(url);
				JsonParser homeParser = new JsonParser(HomeActivity.this, respond);
				entity = homeParser.getChannelContent();
				// 设置订阅
				mSubChannelList = (ArrayList<ChannelEntity>) entity
						.getChannelList();
				Message msg = Message.obtain();
				msg.what = LOAD_SUB;
				// Only the code is sent; the data travels in the fields.
				mHandler.sendEmptyMessage(msg.what);
			};
		}.start();
	}

	/**
	 * 获取banner
	 */
	private void getBanner() {
		new Thread() {
			public void run() {
				// The home request is the host URL plus method=get_home and the interface info
				// from Tools.
				String url = Tools.getHostUrl(HomeActivity.this) + "method=get_home" + Tools.getJsonInterfaceBasicInfo(HomeActivity.this);
				HttpChannel.getHttpChannel();
				String respond = HttpChannel.getRespond(url);
				Log.i(TAG, "本地banner---url---" + url);
				JsonParser homeParser = new JsonParser(HomeActivity.this, respond);
				mActivitiesList = (ArrayList<ActivitiesEntity>) homeParser
						.getActivitiesList();
				mHandler.sendEmptyMessage(LOAD_BANNER);
			};
		}.start();
	}

	/**
	 * 获取频道内容
	 * 
	 * 
	 * @param position
	 */
	// 流程--设置banner，设置grid，设置首频道内容
	private void getContentList(final int position, final int pageindex) {
		// 启动线程去取数据返回，获取频道数据
		new Thread() {
			public void run() {
				// For channel 5 and page 2 the URL is setId(5) followed by "&pageindex=2".
				// position indexes mSubChannelList as it is when the thread runs.
				String url = setId(mSubChannelList.get(position).getChannelId())
						+ "&pageindex=" + pageindex;
				Log.i(TAG, "本地getContentList--------url-----" + url);
				HttpChannel.getHttpChannel();
				String respond = HttpChannel.getRespond(url);
				JsonParser homeParser = new JsonParser(HomeActivity.this, respond);
				ChannelContentEntity entity = homeParser.getChannelContent();

				// 分页判断
				if (pageindex == 1) {
					Log.i(TAG, "分页加载---Thread--" + url);
					mContentList = (ArrayList<ContentEntity>) entity
							.getContentList();
					Log.i(TAG, "分页加载getContentList--------mContentListl.size()-----"
							+ mContentList.size());
					Message msg = Message.obtain();
					msg.what = LOAD_CONTENT;
					mHandler.sendMessage(msg);
				} else {
					ArrayList<ContentEntity> mList = (ArrayList<ContentEntity>) entity
							.getContentList();
					Message msg = Message.obtain();
					msg.what = LOAD_CONTENT_NEXTPAGE;
					msg.obj = mList;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Index of the last visible row among all rows, footer included; e.g. first visible 3 with
		// 8 visible gives 10.
		lastItem = firstVisibleItem + visibleItemCount - 1;
	}

	/**
	 * 滑动分页
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		Log.i("lastItem", lastItem + "");
		Log.i("menu", "正在刷新" + String.valueOf(freshbuttonNeedFresh));
		// The footer is added after the content rows, so its row index equals the adapter count:
		// with 10 items the footer is row 10. A request fires only when scrolling stops with the
		// footer as the last visible row.
		if (lastItem == mContentItemAdapter.getCount()
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE) {// 判断滚动到底部
			// While a page is pending, another stop at the bottom hides the footer instead of
			// requesting again.
			if (continueFlag) {
				loadingLayout.setVisibility(View.VISIBLE);
				startPage++;
				getContentList(mCurPosition, startPage);
				continueFlag = false;
			} else {
				loadingLayout.setVisibility(View.GONE);
			}

		}
	}

	/**
	 * 初始化订阅
	 */
	private void insertChannelList() {
		mSubScriptionDao = new SubScriptionDao(this);
		List<ChannelEntity> mList = new ArrayList<ChannelEntity>();
		for (ChannelEntity infos : mSubChannelList) {
			// Copies name and id into a fresh entity; a channel already in the table keeps its
			// stored subscription flag, and a new one defaults to "1", the flag setSubscription
			// shows.
			ChannelEntity channelentity = new ChannelEntity();
			channelentity.setName(infos.getName());
			channelentity.setChannelId(infos.getChannelId());
			channelentity.setIsDelte("1");
			// 查询数据库中的订阅记录.如果数据库中存在该频道，则保持频道原有属性.如果数据库中不存在该频道，则设为默认订阅
			ChannelEntity channel = mSubScriptionDao.getSubscription(String
					.valueOf(infos.getChannelId()));
			if (channel == null) {
				channelentity.setIsSubscription("1");
			} else {
				channelentity.setIsSubscription(channel.getIsSubscription());
			}
			mList.add(channelentity);
		}
		// 开启事务
		mSubScriptionDao.beginTransaction();
		try {
			// 初始化表
			mSubScriptionDao.delete();
			for (ChannelEntity info : mList) {
				mSubScriptionDao.insert(info.getChannelId(), info.getName(),
						"1", info.getIsSubscription());
			}
			mSubScriptionDao.setTransactionSuccessful();

		} finally {
			mSubScriptionDao.endTransaction();
		}
	}

	/**
	 * 拼接url,设置id
	 * 
	 * @param channelId 频道id
	 */
	private String setId(int channelId) {
		// Builds the get_channel request: id 5 gives the host URL followed by
		// method=get_channel&channel_id=5&ver=1.0&uid=211; callers append paging.
		String url = Tools.getHostUrl(mContext) + "method=get_channel&channel_id=" + channelId + "&ver=1.0&uid=211";
		Log.i(TAG, "request url:-------" + url);
		return url;

	}

	// 当页面处于停止状态，点击浏览其它页面，然后又按BACK键返回本页
	@Override
	protected void onRestart() {
		super.onRestart();
		// Constants.restart is reset to 0 so the grid is rebuilt once per request.
		if (Constants.restart == 1) {
			setSubscription();
			Constants.restart = 0;
		}
	}

	/**
	 * 加载订阅
	 */
	private void loadSubScription() {
		setSubscription();
		// 禁止Gridview滑动事件
		mGridView.setOnTouchListener(this);
		// 监听订阅的item事件
		mGridView.setOnItemClickListener(this);
	}
	/**
	 * setSubscription 设置订阅
	 */
	private void setSubscription() {
		// 格子显示的订阅频道，点击的位置按它取频道；重建后mCurPosition仍指正在看的频道
		ArrayList<ChannelEntity> mOldList = mSubChannelList;
		// Only rows flagged "1" are shown in the grid.
		mSubChannelList = (ArrayList<ChannelEntity>) mSubScriptionDao.getSubscriptionList("1");
		// mCurPosition moves to the new index of the channel it pointed at: with old list A, B, C
		// at position 2 and new list A, C, it becomes 1. If that channel is gone, mCurPosition is
		// left unchanged.
		if (mOldList != null) {
			int current = mOldList.get(mCurPosition).getChannelId();
			for (int i = 0; i < mSubChannelList.size(); i++) {
				if (mSubChannelList.get(i).getChannelId() == current) {
					mCurPosition = i;
					break;
				}
			}
		}
		HomeSubAdapter mAdapter = new HomeSubAdapter(HomeActivity.this, mSubChannelList);

		// Gives the grid one 100 dp column per channel and a width to match, so all channels sit
		// in one row; 4 channels make it 400 dp wide.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				mAdapter.getCount() * DensityUtil.dip2px(this, 100),
				LayoutParams.WRAP_CONTENT);
		mGridView.setLayoutParams(params);
		mGridView.setColumnWidth(DensityUtil.dip2px(this, 100));// 每列宽度
		mGridView.setStretchMode(GridView.NO_STRETCH);
		mGridView.setNumColumns(mAdapter.getCount());
		mGridView.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}
	/**
	 * 退出预警
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			// Two back presses within 2000 ms exit. The first press, or any press after a longer
			// gap, only shows the toast and records the time; the very first press always toasts
			// because mExitTime starts at 0.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				finish();
				System.exit(0);
			}

			// Returning true consumes the back key, so the default handling does not finish the
			// activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * 订阅点击监听,加载订阅下面的数据
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		// 重新获取该频道第一页数据
		startPage = 1;
		// The request reads mSubChannelList, which the grid adapter also shows, so the tapped
		// position maps straight to a channel.
		getContentList(position, startPage);
		mCurPosition = position;
		// 订阅列表列出全部频道，记下该频道在其中的位置
		List<ChannelEntity> mAllList = mSubScriptionDao.getChannelList();
		// Stores the channel's index among all channels of the table in Constants.mCurSubPosition;
		// with duplicate ids the last match wins, and with no match the previous value stays.
		for (int i = 0; i < mAllList.size(); i++) {
			if (mAllList.get(i).getChannelId() == mSubChannelList.get(position).getChannelId()) {
				Constants.mCurSubPosition = i;
			}
		}

		// The previously tapped cell is kept in the grid's tag: its background is cleared, the
		// first cell is reset to normal, and then the tapped cell is marked pressed.
		if (((GridView) parent).getTag() != null)
			((View) ((GridView) parent).getTag())
					.setBackgroundDrawable(null);
		((GridView) parent).setTag(view);
		((GridView) parent).getChildAt(0).setBackgroundResource(
				R.drawable.item_grid_normal);
		view.setBackgroundResource(R.drawable.item_grid_press);
		// 第一个频道显示banner
		if (position == 0) {
			mLinearLayout.setVisibility(View.VISIBLE);
		} else {
			mLinearLayout.setVisibility(View.GONE);
		}
	}

	/*
	 * Called when a view has been clicked.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_right:
			startActivity(new Intent(this, SubscriptionActivity.class));
			break;

		case R.id.iv_title_left:
			Intent intent = new Intent();
			// Opens the court site in whatever app handles VIEW for that URL.
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse("http://court.example/index.shtml");
			intent.setData(content_url);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 统一加载图片
	 */
	private void loadImage(final String url, final ImageView imageView,final String pic_url) {
		// A drawable returned at once is shown directly. The callback sets the loaded bitmap and
		// writes its bytes to the cache directory under pic_url, logging an IOException instead of
		// failing.
		Drawable cacheImage = asyncImageLoader.loadDrawable(url,
				new ImageCallback() {
					public void imageLoaded(Drawable imageDrawable) {
						BitmapDrawable bd = (BitmapDrawable) imageDrawable;
						Bitmap bm = bd.getBitmap();
						imageView.setImageBitmap(bm);
						try {
							ImageUtils.saveImage(ImageUtils.getCacheImgPath()+pic_url,
									ImageUtils.bitmap2Bytes(bm));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
	}

	/**
	 * ViewPager Adapter
	 */
	class MyPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// One page per banner activity, matching mBannerImageViews and mDots.
			return mActivitiesList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// The page key is the ImageView itself, so identity comparison is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view but keeps it in mBannerImageViews so it can be added again.
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the prebuilt view for the position after adding it to the container.
			if (mBannerImageViews.size() < position) {
				return null;
			} else {
				container.addView(mBannerImageViews.get(position));
				return mBannerImageViews.get(position);
			}
		}
	}

	/**
	 * mListView Item click
	 *点击进入详情
	 */
	class OnItemClickListenerImpl implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			int lenght;
			// Every row's content id is sent with the tapped position; row positions match list
			// indexes because the list has a footer but no header.
			ArrayList<ContentEntity> contentEntity = new ArrayList<ContentEntity>();
			contentEntity = mContentList;
			mDetailContentIdList = new ArrayList<Integer>();
			lenght = contentEntity.size();
			for (int i = 0; i < lenght; i++) {
				mDetailContentIdList.add(contentEntity.get(i).getContentId());
			}
			Intent it = new Intent();
			// Channel title and id come from the channel at mCurPosition, the one whose content
			// fills the list.
			it.putExtra("channel_title", mSubChannelList.get(mCurPosition)
					.getName());
			it.putExtra("content_position", position);
			it.putExtra("is_content", true);
			it.putExtra("channel_id_str", mSubChannelList.get(mCurPosition).getChannelId());
			it.putIntegerArrayListExtra("content_id_list", mDetailContentIdList);
			it.setClass(HomeActivity.this, HomeDeatilActivity.class);
			startActivity(it);
		}

	}

	/**
	 * ViewPager page Change Event
	 */
	class OnPageChangeImpl implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// The title follows the page, the new page's dot is focused and the previous one
			// reset, then both indices move to position.
			if (mActivitiesList != null) {
				mBannerTitle.setText(mActivitiesList.get(position).getTitle());
			}
			mDots.get(position).setBackgroundResource(R.drawable.dot_focused);
			mDots.get(mOldItemPosition).setBackgroundResource(
					R.drawable.dot_normal);
			mCurItemPosition = position;
			mOldItemPosition = position;
		}

	}

	/**
	 * 点击getBanner进入详情
	 */
	class OnViewPagerClickImpl implements OnClickListener {

		@Override
		public void onClick(View v) {
			Log.i(TAG,"banner click------------");
			// Built once from mActivitiesList on the first click and reused for later clicks.
			if (mBannerContentIdList == null) {
				mBannerContentIdList = new ArrayList<Integer>();
				for (ActivitiesEntity entity : mActivitiesList) {
					mBannerContentIdList.add(entity.getActivitiesId());
				}
			}
			Intent intent = new Intent();
			// The selected page index is sent as the position; is_content is false here and true
			// for list rows.
			intent.putExtra("content_position", mCurItemPosition);
			intent.putExtra("channel_title", mSubChannelList.get(mCurPosition)
					.getName());
			intent.putExtra("is_content", false);
			intent.putIntegerArrayListExtra("content_id_list",
					mBannerContentIdList);
			intent.setClass(HomeActivity.this, HomeDeatilActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapContentList.clear();
	}

	// 加载中...布局
	private void getloadingLayout() {
		// Builds the list footer: a spinner and a loading text centred in a row. It must run after
		// initView has set mListView.
		LinearLayout searchLayout = new LinearLayout(this);
		searchLayout.setOrientation(LinearLayout.HORIZONTAL);

		progressBar = new ProgressBar(this);
		progressBar.setPadding(0, 0, 15, 0);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		searchLayout.addView(progressBar, layoutParams);

		TextView textView = new TextView(this);
		textView.setText("加载中...");
		textView.setGravity(Gravity.CENTER_VERTICAL);
		searchLayout.addView(textView, new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		searchLayout.setGravity(Gravity.CENTER);

		loadingLayout = new LinearLayout(this);
		loadingLayout.addView(searchLayout, new LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));

		loadingLayout.setGravity(Gravity.CENTER);
		loadingLayout.setOnClickListener(null);
		// As a footer it takes the row index after the last content item, which
		// onScrollStateChanged compares with the adapter count.
		mListView.addFooterView(loadingLayout); // 设置列表底部视图
	}

}
