/*
 * Shows a court channel screen with a banner carousel on top and a list of content items below;
 * tapping either opens HomeDeatilActivity. onCreate starts two loads back to back: the channel
 * request through HttpFactory, whose result comes back in onFinish, and a banner request run on a
 * separate thread through HttpChannel. Both paths parse the response with JsonParser and post a
 * message code to mHandler. The handler does the view work: it fills the list, shows the loading
 * or error text, or builds the ViewPager and starts the image downloads. Banner images are cached
 * to disk under their file name and recorded in PictureDao, and page changes keep the dot row and
 * banner title in step with the current page.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.adapter.HomeContentItemAdapter;
import com.sysazo.yxt.bean.ActivitiesHomeEntity;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.db.PictureDao;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpChannel;
import com.sysazo.yxtsecond.net.HttpConfigUrl;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxt.util.AsyncImageLoader;
import com.sysazo.yxt.util.AsyncImageLoader.ImageCallback;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxt.util.ImageUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CourtDynaminActivity extends Activity implements OnClickListener,
		HttpCallback {
	private static final String TAG = "CourtDynaminActivity";
	private ArrayList<ImageView> mBannerImageViews;
	private ArrayList<View> mDots;
	HttpRequest http;
	private AsyncImageLoader asyncImageLoader;
	private ChannelContentEntity entity;
	private JsonParser jsonParser = null;
	private ListView mListView;
	private int channelId;
	private String channelName;
	private ArrayList<ContentEntity> mContentList;
	private Context mContext;
	private LinearLayout dot_layout;
	private int mCurPosition = 0;
	private TextView mBannerTitle;
	/**
	 * Message codes for mHandler; the banner thread and onFinish send them, and the handler turns
	 * each into view changes.
	 */
	private static final int LOAD_BANNER_COURT = 13;
	private static final int LOAD_ERROR = 15;
	private static final int LOAD_NOCOURT = 16;
	private static final int LOAD_LIST = 14;
	/**
	 * Created during field initialisation, so it is bound to the looper of the thread that builds
	 * the activity; it overrides dispatchMessage, so each message is handled here directly.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			switch (msg.what) {
			case LOAD_LIST:
				tv_loading.setVisibility(View.GONE);
				

				// Each LOAD_LIST message puts a fresh adapter over mContentList, replacing any
				// earlier one.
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
			case LOAD_BANNER_COURT:
				tv_loading.setVisibility(View.GONE);
				// initViewPager must run first, because it creates mBannerImageViews with one view
				// per banner entry, which the loop below indexes by the same i.
				initViewPager();
				mPictureDao = new PictureDao(mContext);	
				for (int i = 0; i < mActivitieshomeList.size(); i++) {
					String path=mActivitieshomeList.get(i).getIconUrl();
					// Keeps only the text after the last '/'; for example "img/a1.jpg" gives
					// "a1.jpg", which becomes the cache file name and the name passed to
					// PictureDao.
					path=path.substring(path.lastIndexOf("/") + 1);
					loadImage(mActivitieshomeList.get(i).getIconUrl(),
								mBannerImageViews.get(i),path);
					SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");// 设置日期格式
					// The current date formatted as year, month and day digits is stored with each
					// picture; one row is inserted per banner each time this message is handled.
					String lastModifyTime=df.format(new Date());
					
					mPictureDao.insert(0, path, lastModifyTime);
				}
				
				break;
			default:
				
			}
		};
	};
	private TextView tv_loading;
	PictureDao mPictureDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_court_dynamin);
		mContext = this;

		Intent intent = getIntent();
		// The fallback is the field's current value, which is 0 at this point.
		channelId = intent.getIntExtra("channelId", channelId);
		channelName = intent.getStringExtra("channelName");

		asyncImageLoader = new AsyncImageLoader();

		// 初始化
		initView();
		// The two loads run independently and may finish in either order, since each only posts
		// its own message codes.
		httpRequest();

		getBanner();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv_law_dynamic);
		mListView.setOnItemClickListener(new OnItemClickListenerImpl());
		tv_loading = (TextView) findViewById(R.id.tv_loading);
	}

	private void httpRequest() {
		// The returned request is kept in http; its outcome arrives through this activity's
		// HttpCallback methods.
		http = HttpFactory.get_channel_fayuan(this, this, "100001001");
	}
	JsonParser homeParser ;
	private ArrayList<ActivitiesHomeEntity> mActivitieshomeList;
	private void getBanner() {
		// The network call runs off the main thread, and results reach the views only through
		// mHandler. A null or empty response, or an empty banner list, sends no message, so the
		// carousel is never built.
		new Thread() {
			public void run() {
				String url = HttpConfigUrl.get_home(mContext);
				HttpChannel.getHttpChannel();
				String respond = HttpChannel.getRespond(url);
				Log.i(TAG, "法院banner" + url);
				if (respond != null && !respond.equals("")) {
					homeParser = new JsonParser(mContext, respond);
					mActivitieshomeList = (ArrayList<ActivitiesHomeEntity>) homeParser.getActivitiesHomeList();
					if (mActivitieshomeList != null	&& mActivitieshomeList.size() > 0) {
						mHandler.sendEmptyMessage(LOAD_BANNER_COURT);
					}
				}
			}
		}.start();
	}

	private ViewPager mViewPager;

	/**
	 * Index of the page whose dot is currently highlighted; it starts at 0 to match the dot
	 * focused in initViewPager.
	 */
	private int mOldItemPosition;

	/**
	 * 
	 * 初始化viewpager
	 */
	private void initViewPager() {
			Log.i(TAG, "初始化initViewPager");
			mViewPager = (ViewPager) findViewById(R.id.view_pager);
			mBannerTitle = (TextView) findViewById(R.id.tv_banner_title);

			mBannerImageViews = new ArrayList<ImageView>();
			if (mActivitieshomeList != null && mActivitieshomeList.size() > 0) {
				for (int i = 0; i < mActivitieshomeList.size(); i++) {
					Log.i("mActivitieshomeList", "size:  "
							+ mActivitieshomeList.size());
					ImageView mImageView = new ImageView(this);
					// Each view's id is its banner index.
					mImageView.setId(i);
					mImageView.setOnClickListener(new OnViewPagerClickImpl());
					Bitmap bmp =BitmapFactory.decodeResource(getResources(),
								R.drawable.second_home_loading);
						BitmapDrawable bd= new  BitmapDrawable(bmp);
					mImageView.setScaleType(ScaleType.CENTER_CROP);
					mImageView.setImageDrawable(bd);
					mBannerImageViews.add(mImageView);

				}

				mDots = new ArrayList<View>();
				dot_layout = (LinearLayout) findViewById(R.id.dot_layout);
				for (int i = 0; i < mActivitieshomeList.size(); i++) {
					View mView = new View(this);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							10, 10);
					layoutParams.setMargins(DensityUtil.dip2px(this, 5), 0,
							DensityUtil.dip2px(this, 5), 0);
					mView.setLayoutParams(layoutParams);
					mView.setBackgroundResource(R.drawable.second_dot_normal);
					mDots.add(mView);
					dot_layout.addView(mView, layoutParams);
				}

				// Page 0 is shown first, so its dot and title are set here; onPageSelected handles
				// every later page.
				mDots.get(0).setBackgroundResource(R.drawable.second_dot_focused);

				if (mActivitieshomeList != null) {
					mBannerTitle
							.setText(mActivitieshomeList.get(0).getTitle());
				}

				mViewPager.setOnPageChangeListener(new OnPageChangeImpl());
				MyPagerAdapter mAdapter = new MyPagerAdapter(mActivitieshomeList);
				mViewPager.setAdapter(mAdapter);
			}

	}

	/**
	 * The last selected page, read by the banner click listener to pick which id to open; it stays
	 * 0 until the user changes page.
	 */
	private int mCurItemPosition;

	class OnPageChangeImpl implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			if (mActivitieshomeList != null) {
				mBannerTitle.setText(mActivitieshomeList.get(position)
						.getTitle());
			}

			// Highlights the new page's dot and resets the previous one, then records the position
			// as both the current and the previous page for the next change.
			mDots.get(position).setBackgroundResource(
					R.drawable.second_dot_focused);

			mDots.get(mOldItemPosition).setBackgroundResource(
					R.drawable.second_dot_normal);
			mCurItemPosition = position;
			mOldItemPosition = position;
			Log.i(TAG, "mCurItemPosition: " + mCurItemPosition);
		}

	}

	class MyPagerAdapter extends PagerAdapter {
		private ArrayList<ActivitiesHomeEntity> mActivitieshomeList;

		public MyPagerAdapter(
				ArrayList<ActivitiesHomeEntity> mActivitieshomeList) {
			this.mActivitieshomeList = mActivitieshomeList;
		}

		@Override
		public int getCount() {
			return mActivitieshomeList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {

			// Each page is the ImageView itself, so the key returned by instantiateItem is the
			// view.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			if (mBannerImageViews.size() < position) {
				return null;
			}
			// The same ImageView objects are reused rather than created per page; destroyItem
			// removes them from the container so they can be added again later.
			container.addView(mBannerImageViews.get(position));
			return mBannerImageViews.get(position);
		}

	}

	private ArrayList<Integer> mDetailFayuanIdList;

	class OnItemClickListenerImpl implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			// Each click rebuilds the full id list from mContentList and sends it along with the
			// clicked row. For example, tapping the third row sends position 2 and all ids in list
			// order.
			ArrayList<ContentEntity> data = mContentList;
			mDetailFayuanIdList = new ArrayList<Integer>();
			for (int i = 0, lenght = data.size(); i < lenght; i++) {
				mDetailFayuanIdList.add(data.get(i).getContentId());
			}
			Intent it = new Intent();
			it.putExtra("channel_title", channelName);
			it.putExtra("content_position", position);
			it.putExtra("is_content", true);
			it.putIntegerArrayListExtra("content_id_list", mDetailFayuanIdList);
			it.setClass(mContext, HomeDeatilActivity.class);
			startActivity(it);
		}

	}

	private ArrayList<Integer> mBannerContentIdList;

	/**
	 * 
	 * 设置图片的 单击事件
	 * 
	 * 
	 */
	class OnViewPagerClickImpl implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The id list is built once, on the first banner click, and reused for later clicks.
			if (mBannerContentIdList == null) {
				mBannerContentIdList = new ArrayList<Integer>();
				for (ActivitiesHomeEntity entity : mActivitieshomeList) {
					Log.i("OnViewPagerClickImpl",
							"activity id: " + entity.getActivitiesId());
					mBannerContentIdList.add(entity.getActivitiesId());
				}
			}
			// The detail screen opens only when the cached id count equals the current banner
			// count.
			if (mBannerContentIdList.size() == mActivitieshomeList.size()) {
				Intent intent = new Intent();
				Log.i(TAG, "当前点击: " + mCurItemPosition);
				intent.putExtra("content_position", mCurItemPosition);
				intent.putExtra("channel_id_str", 100001001);
				// Sends is_content false, where the list-item path sends true, and channel_id_str
				// in place of channel_title.
				intent.putExtra("is_content", false);
				intent.putIntegerArrayListExtra("content_id_list",
						mBannerContentIdList);
				intent.setClass(mContext, HomeDeatilActivity.class);
				startActivity(intent);
			}
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {

		// A failed request shows the network error text; success updates the loading text or the
		// list.
		if (success) {
			tv_loading.setVisibility(View.GONE);
			if (respond != null && !respond.equals("")) {
				jsonParser = new JsonParser(mContext, respond);
				entity = jsonParser.getChannelContent();
				mContentList = (ArrayList<ContentEntity>) entity
						.getContentList();
				// A null or empty content list shows the no-data text instead of an empty list.
				if (mContentList != null && mContentList.size() > 0) {
					mHandler.sendEmptyMessage(LOAD_LIST);
				} else {
					mHandler.sendEmptyMessage(LOAD_NOCOURT);
				}
			} else {
				// NULL空 (接口无数据返回时警告，前台显示提示)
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
	/**
	 * A non-null drawable returned at once from AsyncImageLoader is shown immediately. The
	 * callback shows the downloaded bitmap and writes its bytes to the cache image path followed
	 * by the given file name. If the save fails, the IOException is only printed and the image
	 * stays on screen.
	 */
	private void loadImage(final String url, final ImageView imageView,
			final String path) {

		Drawable cacheImage = asyncImageLoader.loadDrawable(url,
				new ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						Log.i(TAG, "imageLoaded");
						if (imageDrawable != null) {
							BitmapDrawable bd = (BitmapDrawable) imageDrawable;
							Bitmap bm=bd.getBitmap();
							Log.i(TAG, "imageLoaded"+bm.getHeight());
							imageView.setImageBitmap(bm);
							try {	
								ImageUtils.saveImage(ImageUtils
										.getCacheImgPath()
										+ path, ImageUtils
										.bitmap2Bytes(bm));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				});
		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_back){
			finish();
		}
	}
}
