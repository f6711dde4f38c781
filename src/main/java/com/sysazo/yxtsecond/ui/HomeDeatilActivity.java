/*
 * Shows one news article at a time, chosen from a list of article ids passed in the launching
 * Intent, and fills the title, time, body and header picture when the HTTP response arrives in
 * onFinish. The previous and next buttons and horizontal flings move contentPosition within that
 * id list and send a new request; onFinish parses the reply with Gson into ContentFayuan or with
 * JsonParser, depending on Constants.isCountInfter. The header picture comes from a local cache
 * file when PictureDao has its file name recorded, and otherwise loads asynchronously and is saved
 * to that cache. The loaded bitmap is kept in mZoomBitmap so that tapping the picture opens a
 * pinch-zoom view, which the back key closes before leaving the screen. Body text size steps
 * through three presets, remembered in SharedPreferences under "text_mode".
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.ContentFayuan;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.db.PictureDao;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxt.util.AsyncImageLoader;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxt.util.ImageUtils;
import com.sysazo.yxtsecond.widget.SharePopupWindow;
import com.sysazo.yxt.zoom.ImageZoomView;
import com.sysazo.yxt.zoom.SimpleZoomListener;
import com.sysazo.yxt.zoom.ZoomState;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @Descrition: 新闻详情页面
 * 
 */
public class HomeDeatilActivity extends Activity implements View.OnClickListener, HttpCallback, View.OnTouchListener,
		GestureDetector.OnGestureListener {
	private static final String TAG = "HomeDeatilActivity";
	/** 缓存上下文 */
	private Context mContext;
	/** loading */
	private TextView mLoading;
	/** 字体变化窗口 */
	private PopupWindow mChangeTextPopWindow;
	/** 分享窗口 */
	private SharePopupWindow mSharePopWindow;
	/** 图集展示域 */
	private RelativeLayout mRelativeLayout;
	/** 手势缩放图片View */
	private ImageZoomView mZoomView;
	/** 图片缩放的Bitmap */
	private Bitmap mZoomBitmap;
	/** 手势缩放图片状态类 */
	private ZoomState mZoomState;
	/** 手势缩放接口类 */
	private SimpleZoomListener mZoomListener;
	/** 首页头图片 */
	private ImageView mImageView;
	/** 分享按钮 */
	private ImageView mShare;
	/** 新闻正文content */
	private TextView mContent;
	/** 新闻的标题 */
	private TextView mTitle;
	/** 新闻的副标题 */
	private TextView mSubTile;
	/** 新闻的创建时間 */
	private TextView mCreateTime;
	/** changeText */
	private ImageView mChangeText;
	/** increase */
	private ImageView mIncrease;
	/** decrease */
	private ImageView mDecrease;
	/** 文字的显示模式 */
	private int mTextMode;
	/** 缩放的view是否显示 */
	private boolean isZoomViewShow;
	/** 选择不同字体模式的临时变量 */
	private int[] mTextSize = { 14, 18, 22 };

	/**
	 * URL of the current article's header picture, replaced on every successful response in
	 * onFinish.
	 */
	private String iconUrl;
	/** 正文的内容 */
	private String contentText;
	/** 新闻的創建時間 */
	private String createTime;
	/** 新闻分享的内容 */
	private String subTitle;
	/** 软件配置实体类 */
	private SharedPreferences mSharedPreferences;
	/** 联网异步线程资源 */
	HttpRequest http;
	/** 栏目名称 */
	private String channelTitle;
	/** 栏目id */
	private int channelid;
	/** 当前新闻Id */
	private int contentId;
	/** 当前新闻位置 */
	private int contentPosition;
	/** 是否从文章索引进来 */
	private boolean isContent;
	/** 新闻Id集合 */
	private ArrayList<Integer> mContentIdList;
	/** 当前View位置 */
	private int curPosition;
	/** 新闻的总个数 */
	private int totalCount;
	/** 下一页新闻数据的集合 */
	private Map<Integer, ContentEntity> mContentMap;
	/** 图片缓存异步线程类 */
	private AsyncImageLoader asyncImageLoader;
	/** 新闻滑动的scrollView */
	private ScrollView news_scrollView;
	/** 下一条左进动画 */
	private Animation animationLeftIn;
	/** 下一条右进动画 */
	private Animation animationRightIn;
	/** 下一条新闻动画 */
	private boolean isanimationLeftIn = false;
	/** 下一条新闻动画父类 */
	private RelativeLayout mContentLayout;
	private Display display = null;
	/** 左右滑动的距离 */
	private int swipeWidth = 200;
	/** 手势接口类 */
	private GestureDetector mGestureDetector;

	/** 消息传递 */
	private Handler mHandler = new Handler() {
		// Runs on the main thread, so both cases can touch views directly.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by showZoomView; each opening gets a fresh ZoomState and listener, so pan and
			// zoom from the last viewing are discarded.
			case 0:
				mZoomView.setImage(mZoomBitmap);
				mZoomState = new ZoomState();
				mZoomView.setZoomState(mZoomState);
				mZoomListener = new SimpleZoomListener();
				mZoomListener.setZoomState(mZoomState);
				mZoomView.setOnTouchListener(mZoomListener);
				resetZoomState();
				break;

			// Sent by onFinish in the court branch with the picture URL as obj, so the image load
			// goes through the same cache check as the other branch.
			case 1:
				String url1 = (String) msg.obj;
				Log.i("HomeDeatilActivity", "handler" + url1);
				setContentImg(url1);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 自定义视图控件点击监听
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The article title is used as both EXTRA_EMAIL and the subject, and the body as the
			// text; the "message/rfc822" type asks the chooser for apps that handle mail messages.
			if (v.getId() == R.id.tv_share_email) {
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_EMAIL, subTitle);
				it.putExtra(Intent.EXTRA_SUBJECT, subTitle);
				it.putExtra(Intent.EXTRA_TEXT, contentText);
				it.setType("message/rfc822");
				startActivity(Intent.createChooser(it, subTitle));
			} else if (v.getId() == R.id.tv_share_sms) {
				// SMS sharing sends only the body text, which can be long, hence the warning toast
				// before the messaging screen opens.
				Toast.makeText(HomeDeatilActivity.this, "内容过多时，使用短信分享可能会发送多条信息!", Toast.LENGTH_SHORT).show();
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.putExtra("sms_body", contentText);
				smsIntent.setType("vnd.android-dir/mms-sms");
				startActivity(smsIntent);
			}
			// The popup closes after any click routed here, whether or not it matched one of the
			// two share buttons.
			mSharePopWindow.dismiss();
		}
	};
	
	/**
	 * initView must run before initData, because initData writes into mTitle and starts the first
	 * article request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.second_activity_news_detail);
		initView();
		initData();
		Log.i(TAG, "onCreate");
		// The swipe threshold is then reset to a third of the screen width, so on a
		// 1080-pixel-wide display a fling must travel more than 360 pixels instead of the default
		// 200.
		display = this.getWindowManager().getDefaultDisplay();
		// The detector is fed both from mContentLayout's touch listener and from
		// dispatchTouchEvent, and reports to this activity's OnGestureListener methods.
		mGestureDetector = new GestureDetector(this);
		mContentLayout.setOnTouchListener(this);
		Log.i(TAG, "rl_main.setOnTouchListener");
		// 初始化滑动距离
		swipeWidth = this.getWindowManager().getDefaultDisplay().getWidth() / 3;
	}

	/**
	 * Description：初始化控件View<br>
	 */
	private void initView() {
		// Looks up all views and wires the click handlers, then restores the saved text size
		// before any article is loaded.
		mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_share);
		mContentLayout = (RelativeLayout) findViewById(R.id.rl_content);
		mTitle = (TextView) findViewById(R.id.tv_title_name);
		mSubTile = (TextView) findViewById(R.id.tv_sub_title);
		mContent = (TextView) findViewById(R.id.tv_news_content);
		mCreateTime = (TextView) findViewById(R.id.tv_create_time);
		mLoading = (TextView) findViewById(R.id.tv_loading);

		mImageView = (ImageView) findViewById(R.id.iv_news_ic);
		mShare = (ImageView) findViewById(R.id.iv_share);
		mChangeText = (ImageView) findViewById(R.id.iv_title_right);
		mZoomView = (ImageZoomView) findViewById(R.id.view_zoomView);
		news_scrollView = (ScrollView) findViewById(R.id.news_scrollView);
		mShare.setOnClickListener(this);
		mChangeText.setOnClickListener(this);
		mImageView.setOnClickListener(this);
		findViewById(R.id.iv_bottom_forward).setOnClickListener(this);
		findViewById(R.id.iv_bottom_next).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);

		// Placeholder picture shown until the real header image is loaded.
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.second_details_downloading);
		mImageView.setImageBitmap(bitmap);

		mLoading.setVisibility(View.VISIBLE);
		mRelativeLayout.setVisibility(View.GONE);
		mSharedPreferences = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		// The stored mode indexes mTextSize directly, so it must stay within 0 to 2; the default 0
		// gives 14.
		mTextMode = mSharedPreferences.getInt("text_mode", 0);
		mContent.setTextSize(mTextSize[mTextMode]);
		// 左右动画帧
		animationLeftIn = AnimationUtils.loadAnimation(mContext, R.anim.second_push_left_in);
		animationRightIn = AnimationUtils.loadAnimation(mContext, R.anim.second_push_left_out);
	}

	/**
	 * Description：获取到Intent 初始化所有变量资源<br>
	 */
	private void initData() {
		// Reads the launching Intent, requests the article at contentPosition, and sets up the
		// state that paging and image loading rely on.
		mContentIdList = new ArrayList<Integer>();
		Intent intent = getIntent();
		channelTitle = intent.getStringExtra("channel_title");
		// 根据新闻id获取资源
		contentId = intent.getIntExtra("content_id", 0);
		// 获取当前新闻的位置
		contentPosition = intent.getIntExtra("content_position", 0);
		// 判断是否从index过来
		isContent = intent.getBooleanExtra("is_content", false);
		// Falls back to 2017 when the Intent carries no channel id.
		channelid = intent.getIntExtra("channel_id_str", 2017);
		// 获取新闻Id
		mContentIdList = intent.getIntegerArrayListExtra("content_id_list");
		mTitle.setText(channelTitle);
		// 按位置直接获取新闻列表
		Log.i(TAG, "contentPosition--" + contentPosition + "-----mContentIdList---" + mContentIdList.toString());
		// The article is chosen by the id at contentPosition in the list, not by the "content_id"
		// extra.
		httpRequest(mContentIdList.get(contentPosition), channelid);
		// totalCount is the upper bound that turnNextContent checks against.
		totalCount = mContentIdList.size();
		asyncImageLoader = new AsyncImageLoader();
		mContentMap = new HashMap<Integer, ContentEntity>();
	}

	/**
	 * Description：联网获取网络数据<br>
	 */
	private void httpRequest(Integer detailId, int channelid) {
		// The court endpoint gets both the article id and the channel id, while the other endpoint
		// gets only the article id; either way the reply comes back through this activity's
		// onFinish.
		if (Constants.isCountInfter) {
			http = HttpFactory.get_content_fayuan(mContext, this, String.valueOf(detailId), String.valueOf(channelid));
		} else {
			http = HttpFactory.get_content(mContext, this, String.valueOf(detailId));
		}
	}

	@Override
	public void onClick(View v) {
		// The increase and decrease ids belong to the text-size popup, which registers this same
		// listener in showChangeTextView.
		if (v.getId() == R.id.iv_news_ic) {
			showZoomView();
		} else if (v.getId() == R.id.iv_back) {// 返回
			finish();
		} else if (v.getId() == R.id.iv_share) {// 分享
			showShareView();
		} else if (v.getId() == R.id.iv_bottom_forward) {// 上一页
			turnPeviousContent();
		} else if (v.getId() == R.id.iv_bottom_next) {// 下一页
			turnNextContent();
		} else if (v.getId() == R.id.iv_title_right) {
			// 新闻内容文字变化
			int x = DensityUtil.dip2px(this, 10);
			// The popup is placed from the top-right corner of the title button.
			int y = DensityUtil.dip2px(this, mChangeText.getBottom());
			showChangeTextView(x, y);
		} else if (v.getId() == R.id.iv_text_increase) {
			// Moves up one preset at most, to mode 2; for example, mode 0 becomes 1 and the body
			// switches from 14 to 18, and commit saves it so the next article screen opens at the
			// same size.
			if (mTextMode < 2) {
				mTextMode++;
				mContent.setTextSize(mTextSize[mTextMode]);
				// 修改sharedPreferences中的数据
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
		} else if (v.getId() == R.id.iv_text_decrease) {
			// Moves down one preset at least to mode 0, saving the new mode the same way.
			if (mTextMode > 0) {
				mTextMode--;
				mContent.setTextSize(mTextSize[mTextMode]);
				// 修改sharedPreferences中的数据
				SharedPreferences.Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
		}
	}

	/**
	 * Description：显示缩放图片View<br>
	 */
	private void showZoomView() {
		// Does nothing until a header bitmap has been decoded or downloaded, since mZoomBitmap is
		// only set by setContentImg or loadImage.
		if (mZoomBitmap != null) {
			// 设置图片
			mZoomView.setImage(mZoomBitmap);
			mZoomView.setVisibility(View.VISIBLE);
			// 发送消息，初始化,变量
			mHandler.sendEmptyMessage(0);
			// 标记已显示
			isZoomViewShow = true;
		}
	}

	/**
	 * Description：分享页面新闻控件<br>
	 */
	private void showShareView() {
		// 实例化SharePopupWindow
		mSharePopWindow = new SharePopupWindow(HomeDeatilActivity.this, HomeDeatilActivity.this, itemsOnClick);
		// 显示窗口
		mSharePopWindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	/**
	 * Description：查看上一条新闻<br>
	 */
	private void turnPeviousContent() {
		// The direction flag is set before the request so that onFinish picks the matching slide
		// animation.
		isanimationLeftIn = true;
		contentPosition--;
		// At the first article the position is clamped back to 0 and no request is sent.
		if (contentPosition < 0) {
			contentPosition = 0;
			Toast.makeText(mContext, "当前已经是第一页", Toast.LENGTH_SHORT).show();
		} else {
			// 从新闻列表里面发出的过来的只需要根据索引请求id
			httpRequest(mContentIdList.get(contentPosition), channelid);
		}

	}

	/**
	 * Description：查看下一次新闻<br>
	 */
	private void turnNextContent() {
		// With totalCount 5 and position 4, the increment gives 5, which is past the last index 4,
		// so it steps back to 4 and shows a toast instead of requesting.
		isanimationLeftIn = false;
		contentPosition++;
		if (contentPosition > totalCount - 1) {
			contentPosition--;
			Toast.makeText(mContext, "当前已经是最后一页", Toast.LENGTH_SHORT).show();
		} else {
			// 从新闻列表里面发出的过来的只需要根据索引请求id
			httpRequest(mContentIdList.get(contentPosition), channelid);
		}
	}

	/**
	 * Description：显示字体变化view<br>
	 */
	private void showChangeTextView(int x, int y) {
		// Builds a new 50 by 120 dp popup on every call; the background drawable together with
		// setOutsideTouchable and setFocusable lets a touch outside the popup dismiss it.
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(HomeDeatilActivity.this).inflate(
				R.layout.second_view_change_text, null);
		// 定义弹出窗口的宽高
		mChangeTextPopWindow = new PopupWindow(HomeDeatilActivity.this);
		mChangeTextPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mChangeTextPopWindow.setWidth(DensityUtil.dip2px(this, 50));
		mChangeTextPopWindow.setHeight(DensityUtil.dip2px(this, 120));
		// 设置window可以点击
		mChangeTextPopWindow.setOutsideTouchable(true);
		mChangeTextPopWindow.setFocusable(true);
		// 设置弹出内容
		mChangeTextPopWindow.setContentView(linearLayout);
		// 显示窗口
		mChangeTextPopWindow.showAtLocation((View) findViewById(R.id.iv_title_right), Gravity.RIGHT | Gravity.TOP, x, y);

		// 绑定响应事件
		linearLayout.findViewById(R.id.iv_text_increase).setOnClickListener(this);
		// Both buttons are handled by this activity's onClick, which changes mTextMode and saves
		// it.
		linearLayout.findViewById(R.id.iv_text_decrease).setOnClickListener(this);
	}

	/**
	 * Description：初始化ZoomState<br>
	 * 
	 */
	private void resetZoomState() {
		// A pan of 0.5 on both axes centres the image and a zoom of 1 shows it unscaled;
		// notifyObservers pushes these values to whatever observes the state.
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch in the window reaches the gesture detector before normal dispatch, so flings
		// over the scroll view still turn pages, while the result is ignored so child views keep
		// getting their events.
		mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	// 监听网络异步返回的数据
	@Override
	public void onFinish(boolean success, String respond, String type, String threadName) {
		try {
			// A failed request changes nothing, so the loading text or the previous article stays
			// on screen.
			if (success) {
				// 标志着新闻的下一条索引或者上一条索引已经获取到了对应内容
				Log.i(TAG, "onFinish---------" + threadName);
				mLoading.setVisibility(View.GONE);
				// 新闻下一条的动画切换
				if (isanimationLeftIn) {
					// The direction flag set by turnPeviousContent or turnNextContent chooses
					// which pair of slide animations is applied to the content layout.
					Animation linAnim = AnimationUtils.loadAnimation(this, R.anim.second_push_left_in);

					Animation lOutAnim = AnimationUtils.loadAnimation(this, R.anim.second_push_right_out);
					mContentLayout.setAnimation(lOutAnim);
					mContentLayout.setAnimation(linAnim);
				} else {
					Animation lOutAnim = AnimationUtils.loadAnimation(this, R.anim.second_push_left_out);
					Animation linAnim = AnimationUtils.loadAnimation(this, R.anim.second_push_right_in);
					mContentLayout.setAnimation(lOutAnim);
					mContentLayout.setAnimation(linAnim);
				}

				// Returns to the top so each newly loaded article starts at its first line.
				news_scrollView.scrollTo(0, 0);
				Log.i(TAG, "onFinish-----news_scrollView----" + news_scrollView);

				Log.i(TAG, "respond---------------" + respond.toString());
				// The parser is built for every response, but only the non-court branch reads from
				// it.
				parser = new JsonParser(this, respond);
				ContentEntity contentEntity = null;

				if (Constants.isCountInfter) {

					ContentFayuan contentFayun = getContentFayuan(respond.toString());
					subTitle = contentFayun.getTitle();
					mSubTile.setText(contentFayun.getTitle());
					contentText = contentFayun.getContent();
					createTime = contentFayun.getPubTime();
					mContent.setText(contentText);
					mCreateTime.setText(createTime);
					// With no pictures the header image is hidden; otherwise the first picture's
					// getTpmn value is used as the URL and loaded through message 1.
					if (contentFayun.getPics().size() == 0) {
						Log.i(TAG, "法院 iconUrl:  2");
						mImageView.setVisibility(View.GONE);
					} else {
						Log.i(TAG, "法院 iconUrl:  1");
						mImageView.setVisibility(View.VISIBLE);
						iconUrl = contentFayun.getPics().get(0).getTpmn();
						Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.second_details_downloading);
						mImageView.setImageBitmap(bitmap);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = iconUrl;
						mHandler.sendMessage(msg);
					}
				} else {
					// isContent selects which of the parser's two response shapes is read; only
					// the first entry of getView supplies the body text and picture URL.
					contentEntity = isContent ? parser.getContentByList() : parser.getContentByActivities();
					subTitle = contentEntity.getTitle();
					mSubTile.setText(contentEntity.getTitle());
					contentText = contentEntity.getView().get(0).getWords();
					createTime = contentEntity.getCreateTime();
					mContent.setText(contentText);
					mCreateTime.setText(createTime);

					iconUrl = contentEntity.getView().get(0).getPicUrl();
					Log.e(TAG, "iconUrl: " + iconUrl);
					// A null picture URL hides the header image rather than leaving the previous
					// article's picture visible.
					if (iconUrl != null) {
						mImageView.setVisibility(View.VISIBLE);
						setContentImg(iconUrl);
					} else {
						mImageView.setVisibility(View.GONE);
					}
				}
			}

		} catch (Exception e) {
			// Any exception here, such as a malformed reply or an empty view list, is printed, and
			// the fields already updated before it stay as they are.
			e.printStackTrace();
		}
	}
	/**
	 * Created in onFinish for each successful response.
	 */
	JsonParser parser = null;
	/**
	 * Maps the whole response onto ContentFayuan with Gson; if Gson yields null, the log line
	 * throws, and that exception lands in onFinish's catch.
	 */
	public ContentFayuan getContentFayuan(String str){
		
		Gson gson = new Gson();
		ContentFayuan contentEntity=null; 
		contentEntity  = gson.fromJson(str, ContentFayuan.class);
		Log.i(TAG, "contentEntity--"+contentEntity.toString());
		return contentEntity;
	}
	
	/**
	 * Description：新闻页面显示图片<br>
	 */
	private void setContentImg(String picUrl) {
		// 判断picUrl是否缓存图片库中

		PictureDao pictureDao = new PictureDao(mContext);
		// The file name alone, as CourtDynaminActivity records its banner pictures.
		String path = picUrl.substring(picUrl.lastIndexOf("/") + 1);
		// True when PictureDao has this file name recorded; for example, a URL ending in
		// "/pics/123.jpg" is looked up as "123.jpg".
		boolean isPicExist = pictureDao.getPicUrl(path);
		// 如果存在
		if (isPicExist) {
			// 直接读缓存图片即可
			String cachePath = ImageUtils.getCacheImgPath() + path;
			// If the recorded file is not on disk, decodeFile gives null, leaving both the header
			// image and the zoom bitmap empty.
			Bitmap cacheBitmap = BitmapFactory.decodeFile(cachePath);
			mImageView.setImageBitmap(cacheBitmap);
			// 备用缩放图片
			mZoomBitmap = cacheBitmap;
		} else {
			// 如果不存在
			// 异步加载网络图片
			loadImage(picUrl, mImageView, path);
			// 存储当前数据
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			String lastModifyTime = dateFormat.format(new Date());
			// The record is written as soon as the asynchronous load starts, not after the file is
			// saved; the date is an eight-digit year, month and day string.
			pictureDao.insert(0f, path, lastModifyTime);
		}
	}

	/**
	 * Description：异步加载加载网络图片<br>
	 */
	private void loadImage(String url, final ImageView imageView, final String cachePath) {
		// The callback keeps the downloaded bitmap for zooming, shows it in the header and writes
		// it to the cache under the same file name that PictureDao recorded.
		Drawable cacheImage = asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable) {
				BitmapDrawable bd = (BitmapDrawable) imageDrawable;
				if (bd != null) {
					Bitmap bm = bd.getBitmap();

					// 备用缩放图片
					mZoomBitmap = bm;
					imageView.setImageBitmap(bm);

					try {
						ImageUtils.saveImage(ImageUtils.getCacheImgPath() + cachePath,
								ImageUtils.bitmap2Bytes(bm));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		});
		// A non-null return from loadDrawable is shown at once instead of waiting for the
		// callback.
		if (cacheImage != null) {
			imageView.setImageDrawable(cacheImage);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes an open zoom view and consumes the key; only when no zoom view is
		// showing does it fall through to the default handling.
		boolean isConsume = false;
		// 缩放图片显示时，返回键先关闭缩放图片
		if (keyCode == KeyEvent.KEYCODE_BACK && isZoomViewShow) {
			mZoomView.setVisibility(View.GONE);
			isZoomViewShow = false;
			isConsume = true;
		} else {
			isConsume = super.onKeyDown(keyCode, event);
		}
		return isConsume;
	}

	// 手势触发事件
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i(TAG, "onTouch");
		// Touches on the content layout are consumed only when the detector reports that a handled
		// gesture, such as an accepted fling, occurred.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning false here leaves the initial down event free for child views such as the
		// scroll view.
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	// 手势滑动的方向
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Only the horizontal distance between the down and up points matters, and velocity is
		// ignored; with swipeWidth 360, moving from x=800 to x=300 gives 500 and shows the next
		// article, while moving from 300 to 800 gives -500 and shows the previous one.
		Log.i(TAG, "onFling");
		boolean isFling = true;
		// 判断左右滑动的距离
		if (e1.getX() - e2.getX() > swipeWidth) {
			turnNextContent();
		} else if (e1.getX() - e2.getX() < -swipeWidth) {
			turnPeviousContent();
		} else {
			isFling = false;
		}
		return isFling;
	}

	/**
	 * Request start and cancel need no handling here; loading state is cleared only in onFinish.
	 */
	@Override
	public void onStart(String threadName) {

	}

	@Override
	public void onCancel(String threadName) {

	}

}
