/*
 * Shows one news or activity item at a time out of an ordered id list passed in the starting
 * Intent, and lets the user step through that list with buttons or horizontal flings. Each step
 * calls httpRequest, and the response comes back in onFinish, which parses it, fills the text
 * views and adds one ImageView per picture, each loaded through loadImage. Tapping a loaded
 * picture puts its bitmap into a full-screen zoom view, which Back closes. A popup changes the
 * body text size, kept in SharedPreferences, and another popup shares the text by email or SMS.
 */
package com.sysazo.yxt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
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
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.ContentFayuan;
import com.sysazo.yxt.bean.PicsFayuan;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxt.util.AsyncImageLoader;
import com.sysazo.yxt.util.AsyncImageLoader.ImageCallback;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxt.util.ImageUtils;
import com.sysazo.yxt.util.Tools;
import com.sysazo.yxtsecond.widget.SharePopupWindow;
import com.sysazo.yxt.zoom.ImageZoomView;
import com.sysazo.yxt.zoom.SimpleZoomListener;
import com.sysazo.yxt.zoom.ZoomState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 此类的功能：显示首页新闻详情<br>
 * 
 * 
 */
public class HomeDeatilActivity extends Activity implements OnClickListener,
		HttpCallback, OnTouchListener, OnGestureListener {

	private final static String TAG = "HomeDeatilActivity";
	/**
	 * Set to true by turnPeviousContent and false by turnNextContent; onFinish reads it to pick
	 * the slide animations for the item that arrives next.
	 */
	private boolean isanimationLeftIn = true;

	private Context mContext;
	private String channelTitle, subTitle;
	/**
	 * contentPosition indexes mContentIdList for the item on screen; totalCount is that list's
	 * size and bounds turnNextContent.
	 */
	private int contentId, curPosition, channelid, totalCount, contentPosition;
	private boolean isContent;

	// sharedPreferences
	private SharedPreferences mSharedPreferences;
	/**
	 * Index into mTextSize, kept between 0 and 2 and saved under "text_mode".
	 */
	private int mTextMode;
	/**
	 * Sizes passed to setTextSize; for example mode 1 gives 18.
	 */
	private int[] mTextSize = { 14, 18, 22 };
	private AsyncImageLoader asyncImageLoader;

	private Map<Integer, ContentEntity> mContentMap;

	// UI
	private RelativeLayout mRelativeLayout;
	private RelativeLayout mContentLayout;
	private TextView mTitle, mSubTile, mContent, mCreateTime,mLoading;
	private LinearLayout fake_layout;
	private ScrollView news_scrollView;
	private ImageView mShare, mChangeText;
	private ImageZoomView mZoomView;

	private PopupWindow mChangeTextPopWindow;
	private SharePopupWindow mSharePopWindow;

	/**
	 * While true, onKeyDown uses Back to hide the zoom view instead of leaving the activity.
	 */
	private boolean isZoomViewShow;// 控制ZoomView是否显示的标识
	private String contentText, createTime;

	private GestureDetector mGestureDetector;
	private Display display = null;
	/**
	 * 滑动的规定距离
	 */
	private int swipeWith = 200;

	/**
	 * Holds the ids in the order used for previous and next; initData replaces it with the
	 * Intent's list.
	 */
	private ArrayList<Integer> mContentIdList;// 内容列表id
	/**
	 * 处理zoomview内容以及监听
	 */
	private ZoomState mZoomState;
	private SimpleZoomListener mZoomListener;
	/**
	 * Taken from the tapped image's tag and shown by showZoomView.
	 */
	private Bitmap mZoomBitmap;
	private String iconUrl;

	@SuppressWarnings("static-access")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// initView must run before initData, because initData writes mTitle and starts a request
		// whose callback uses the views.
		setContentView(R.layout.activity_news_detail_002);
		initView();
		initData();
		
		display = getWindowManager().getDefaultDisplay();
		// The activity itself is the OnGestureListener, so flings end up in onFling.
		mGestureDetector = new GestureDetector(this);
		mContentLayout.setOnTouchListener(this);
		Log.i(TAG, "rl_main.setOnTouchListener");
		// The fling threshold is a third of the screen width; for example, 1080 px gives 360.
		swipeWith = ((getWindowManager().getDefaultDisplay().getWidth()) / 3);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	private void initView() {
		mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_share);
		mContentLayout = (RelativeLayout) findViewById(R.id.rl_content);
		mTitle = (TextView) findViewById(R.id.tv_title_name);
		mSubTile = (TextView) findViewById(R.id.tv_sub_title);
		mContent = (TextView) findViewById(R.id.tv_news_content);
		mCreateTime = (TextView) findViewById(R.id.tv_create_time);
		mLoading=(TextView) findViewById(R.id.tv_loading);
		fake_layout=(LinearLayout) findViewById(R.id.fake_layout);
		mShare = (ImageView) findViewById(R.id.iv_share);
		mChangeText = (ImageView) findViewById(R.id.iv_title_right);
		mZoomView = (ImageZoomView) findViewById(R.id.view_zoomView);
		news_scrollView=(ScrollView) findViewById(R.id.news_scrollView);

		mShare.setOnClickListener(this);
		mChangeText.setOnClickListener(this);
		findViewById(R.id.iv_bottom_forward).setOnClickListener(this);
		findViewById(R.id.iv_bottom_next).setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		// The loading label stays until a successful response hides it in onFinish.
		mLoading.setVisibility(View.VISIBLE);
		mRelativeLayout.setVisibility(View.GONE);

		// sharedPreferences获取字体大小
		mSharedPreferences = getSharedPreferences("config.xml",
				Context.MODE_PRIVATE);
		// With no saved value, mode 0 is used, which is 14.
		mTextMode = mSharedPreferences.getInt("text_mode", 0);
		mContent.setTextSize(mTextSize[mTextMode]);

	}

	private void initData() {
		mContentIdList = new ArrayList<Integer>();
		
		Intent intent = getIntent();
		channelTitle = intent.getStringExtra("channel_title");
		contentId = intent.getIntExtra("content_id", 0);
		contentPosition = intent.getIntExtra("content_position", 0);
		isContent = intent.getBooleanExtra("is_content", false);
		// 2017 is used when the Intent carries no channel id.
		channelid = intent.getIntExtra("channel_id_str", 2017);
		// The Intent is expected to carry this list, since its size is read right below.
		mContentIdList=intent.getIntegerArrayListExtra("content_id_list");
		Log.i(TAG, "contentPosition:"+contentPosition);

		mTitle.setText(channelTitle);
		
		// asyncImageLoader is only created in this branch, and onFinish's picture loading depends
		// on it.
		if (mContentIdList.size() > 0){
			httpRequest(mContentIdList.get(contentPosition), channelid);
			totalCount = mContentIdList.size();
			asyncImageLoader = new AsyncImageLoader();
			mContentMap = new HashMap<Integer, ContentEntity>();
		}
	}

	/**
	 * 发起内容请求
	 * 
	 * @param id
	 * @param channelid
	 */
	private void httpRequest(int id, int channelid) {
		String url = "";
		// isContent chooses which Tools URL builder is used; the same flag chooses the parser in
		// onFinish.
		if (isContent) {
			url = Tools.getContent(this, id, channelid);
			Log.i(TAG, "homeDetail content url-------" + url);
		} else {
			url = Tools.getActivities(this, id, channelid);
			Log.i(TAG, "homeDetail Activitys url-------" + url);
		}
		HttpRequest httprequest = new HttpRequest(url, null);
		httprequest.setHttpCallback(this);
		// The reply is delivered to onFinish through the HttpCallback set above.
		httprequest.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_title_right:// 调整字体大小
			int xOffset = DensityUtil.dip2px(this, 10);
			// Half the measured title-bar height is treated as dp and converted; for example, 100
			// gives dip2px(50).
			int yOffset = DensityUtil.dip2px(this, findViewById(R.id.rl_title2)
					.getMeasuredHeight() / 2);
			showChangeTextView(xOffset, yOffset);
			break;
		case R.id.iv_share:
			showShareView();
			break;
		case R.id.iv_news_ic:// 显示zoomview
			// The tag holds a Bitmap only after loadImage has finished; until then it is null and
			// showZoomView does nothing.
			mZoomBitmap = (Bitmap) v.getTag();
			showZoomView();
			break;
		case R.id.iv_bottom_forward:// 前一条新闻
			turnPeviousContent();
			break;
		case R.id.iv_bottom_next:// 后一条新闻
			turnNextContent();
			break;
		case R.id.iv_text_increase:// 增加字体大小
			// The bound keeps the index inside mTextSize, and commit writes the new mode at once.
			if (mTextMode < 2) {
				mTextMode++;
				mContent.setTextSize(mTextSize[mTextMode]);
				// 保存数据到sharepreferences
				Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
			break;
		case R.id.iv_text_decrease:// 减小字体大小
			if (mTextMode > 0) {
				mTextMode--;
				mContent.setTextSize(mTextSize[mTextMode]);

				// 保存数据到sharepreferences
				Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();

			}
			break;
		default:
			break;
		}
	}

	/**
	 * Message 0 is posted by showZoomView; it builds a fresh ZoomState and listener for the new
	 * bitmap and resets pan and zoom.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mZoomView.setImage(mZoomBitmap);
				mZoomState = new ZoomState();
				mZoomView.setZoomState(mZoomState);
				mZoomListener = new SimpleZoomListener();
				mZoomListener.setZoomState(mZoomState);
				mZoomView.setOnTouchListener(mZoomListener);
				resetZoomState();
				break;

			default:
				break;
			}
			}
		};

		/**
		 * 显示大图ZoomView视图
		 */
		private void showZoomView() {
			if (mZoomBitmap != null) {
				mZoomView.setImage(mZoomBitmap);
				mZoomView.setVisibility(View.VISIBLE);
				// The 20 ms delay runs the zoom setup in a later message, after the view has been
				// made visible.
				mHandler.sendEmptyMessageDelayed(0, 20);
				isZoomViewShow = true;
			}
		}

		/**
		 * 展示分享视图
		 */
		private void showShareView() {
			// The activity is passed together with itemsOnClick, which handles the email and SMS
			// items.
			mSharePopWindow = new SharePopupWindow(this, this, itemsOnClick);
			mSharePopWindow.showAtLocation((View) findViewById(R.id.rl_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 设置layout在PopupWindow中显示的位置
		}

		private void turnPeviousContent() {
			isanimationLeftIn=true;
			// The index is moved first and then clamped; at position 0 it becomes -1, is set back
			// to 0, and a first-page toast is shown.
			contentPosition--;
			if (contentPosition < 0) {
				contentPosition = 0;
				Toast.makeText(mContext, "当前已经是第一页" , Toast.LENGTH_SHORT).show();
			} else {
				httpRequest(mContentIdList.get(contentPosition), channelid);
			}
		}

		private void turnNextContent() {
			isanimationLeftIn=false;
			// Past the last index the step is undone; for example, with totalCount 5, position 4
			// becomes 5, which is above 4, so it returns to 4.
			contentPosition++;
			if (contentPosition > totalCount - 1) {
				contentPosition--;
				Toast.makeText(mContext, "当前已经是最后一页" , Toast.LENGTH_SHORT).show();

			} else {
				httpRequest(mContentIdList.get(contentPosition), channelid);
			}
		}

		/**
		 * 展示字体大小调整栏
		 * 
		 * @param xOffset
		 * @param yOffset
		 */
		private void showChangeTextView(int xOffset, int yOffset) {
			// 获取LayoutInflater实例
			LayoutInflater inflater = LayoutInflater.from(this);
			// 这里参数的传递必须是LinearLayout的属性
			LinearLayout layout = (LinearLayout) inflater.inflate(
					R.layout.view_change_text, null);

			mChangeTextPopWindow = new PopupWindow(this);
			// A background drawable is set so that setOutsideTouchable lets a touch outside the
			// popup dismiss it.
			mChangeTextPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mChangeTextPopWindow.setWidth(DensityUtil.dip2px(this, 50));
			mChangeTextPopWindow.setHeight(DensityUtil.dip2px(this, 120));
			mChangeTextPopWindow.setOutsideTouchable(true);
			mChangeTextPopWindow.setFocusable(true);
			mChangeTextPopWindow.setContentView(layout);

			// 设置layout在PopupWindow中显示的位置
			mChangeTextPopWindow.showAtLocation(
					(View) this.findViewById(R.id.iv_title_right), Gravity.RIGHT
							| Gravity.TOP, xOffset, yOffset);

			// Both buttons go to the activity's onClick, which changes mTextMode and saves it.
			layout.findViewById(R.id.iv_text_increase).setOnClickListener(this);
			layout.findViewById(R.id.iv_text_decrease).setOnClickListener(this);

		}

		/**
		 * 
		 * 分享弹出框（邮件、短信）的点击处理
		 * */
		private OnClickListener itemsOnClick = new OnClickListener() {

			public void onClick(View v) {
				switch (v.getId()) {

				case R.id.tv_share_email:
					Intent it = new Intent(Intent.ACTION_SEND);
					it.putExtra(Intent.EXTRA_EMAIL, subTitle);
					it.putExtra(Intent.EXTRA_SUBJECT, subTitle);
					it.putExtra(Intent.EXTRA_TEXT, contentText);
					// The message/rfc822 type limits the chooser to apps that handle email.
					it.setType("message/rfc822");
					startActivity(Intent
							.createChooser(it, subTitle));
					break;
				case R.id.tv_share_sms:
					// 短信分享
					Toast.makeText(HomeDeatilActivity.this,
							"内容过多时，使用短信分享可能会发送多条信息!", Toast.LENGTH_SHORT)
							.show();
					Intent smsIntent = new Intent(Intent.ACTION_VIEW);
					smsIntent.putExtra("sms_body", contentText);
					smsIntent.setType("vnd.android-dir/mms-sms");
					startActivity(smsIntent);
					break;
				default:
					break;
				}
				// The popup is dismissed after any click, including ids not matched above.
				mSharePopWindow.dismiss();
			}
		};

		private void resetZoomState() {
			// A pan of 0.5 centres the image and a zoom of 1 shows it whole; notifyObservers makes
			// the observing view redraw.
			mZoomState.setPanX(0.5f);
			mZoomState.setPanY(0.5f);
			mZoomState.setZoom(1f);
			mZoomState.notifyObservers();
		}

		@Override
		public boolean dispatchTouchEvent(MotionEvent ev) {
			// Every touch on the window goes to the detector first, so flings over the scroll view
			// still reach onFling, and normal dispatch then goes on.
			mGestureDetector.onTouchEvent(ev);
			return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public void onFinish(boolean result, String respond, String threadName) {
		// Any exception while parsing or filling the views is caught and printed, so the screen
		// may stay partly updated.
		try {
			// When result is false nothing changes, and the loading label stays if it is still
			// showing.
			if (result) {
				Log.i(TAG, "respond L:  " + respond);
				mLoading.setVisibility(View.GONE);
				//页面内容滑动动画
				if(isanimationLeftIn){
					Animation linAnim = AnimationUtils.loadAnimation( this, R.anim.push_left_in);
					Animation lOutAnim = AnimationUtils.loadAnimation( this, R.anim.push_right_out);
					mContentLayout.setAnimation(lOutAnim);
					mContentLayout.setAnimation(linAnim);
				}else{
					Animation lOutAnim = AnimationUtils.loadAnimation( this, R.anim.push_left_out);
					Animation linAnim = AnimationUtils.loadAnimation( this, R.anim.push_right_in);
					mContentLayout.setAnimation(lOutAnim);
					mContentLayout.setAnimation(linAnim);
				}
				// Each new item starts scrolled to the top.
				news_scrollView.scrollTo(0, 0);
				JsonParser parser = new JsonParser(this, respond.toString());
				// Constants.isCountInfter selects the Gson-parsed ContentFayuan path; otherwise
				// the JsonParser path below is used.
				if(Constants.isCountInfter){
					ContentFayuan contentFayun=null;
					if(isContent){
						contentFayun = getContentFayuan(respond.toString());
					}else{
						contentFayun = getContentFayuan(respond.toString());
					}
					news_scrollView.scrollTo(0, 0);
					// subTitle and contentText are kept for the share popup.
					subTitle = contentFayun.getTitle();
					mSubTile.setText(contentFayun.getTitle());
					contentText = contentFayun.getContent();//主要文字
					createTime = contentFayun.getPubTime();
					mContent.setText(contentText);
					mCreateTime.setText(createTime);
					//处理图片
					
					if (fake_layout.getChildCount() != 0) {
						//如果当前已经含有图片则要清除之前的图片资源
						fake_layout.removeAllViews();
					}
					List<PicsFayuan> pics=null;
					// When there are no pictures, the image area is hidden and the method returns
					// before the loop.
					if(contentFayun.getPics() != null && contentFayun.getPics().size() > 0){
					pics = contentFayun.getPics(); //该条内容下的所有图片链接地址
					fake_layout.setVisibility(View.VISIBLE);
					} else {
						//数据中无图片时
						fake_layout.setVisibility(View.GONE);
						return;		
					}
					
					
					// Each picture gets a full-width ImageView that is 200 dp tall, with 5 dp
					// margins.
					for(int i = 0; i < pics.size(); i++){						
						iconUrl = contentFayun.getPics().get(i).getTpmn();
						//动态添加imageview
						ImageView view = new ImageView(mContext);
						LayoutParams lpParams = new LayoutParams
								(LayoutParams.MATCH_PARENT, DensityUtil.dip2px(mContext, 200));
						lpParams.setMargins( DensityUtil.dip2px(mContext, 5),  DensityUtil.dip2px(mContext, 5),  DensityUtil.dip2px(mContext, 5),  DensityUtil.dip2px(mContext, 5));
						view.setLayoutParams(lpParams);
						// The suffix runs from the last '/' to the end; for example, ".../a/b.jpg"
						// gives "/b.jpg", which is both the filter below and the cache file name.
						String suffix = iconUrl.substring( iconUrl.lastIndexOf("/"), iconUrl.length());
						//只处理以.jpg或.png结尾的图片链接地址
						if( (suffix.contains(".jpg") || suffix.contains(".png")) ){
							if(iconUrl != null && !iconUrl.equals("")){
								// A placeholder is shown until loadImage replaces it.
								Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.details_downloading);
								view.setImageBitmap(b);
								// All pictures share this id, so onClick opens the zoom view for
								// any of them.
								view.setId(R.id.iv_news_ic);
								view.setOnClickListener(HomeDeatilActivity.this);
								loadImage(iconUrl, view, suffix);
								fake_layout.addView(view);//向布局中添加view	
							}
						}
						
					}
					
				}else{
					ContentEntity contentEntity = null;
					if (isContent) {
						contentEntity = parser.getContentByList();
					} else {
						contentEntity = parser.getContentByActivities();
					}					
					mSubTile.setText(contentEntity.getTitle());
					// The first view entry supplies both the body text and the picture URL.
					contentText = contentEntity.getView().get(0).getWords();
					createTime = contentEntity.getCreateTime();
					mContent.setText(contentText);
					mCreateTime.setText(createTime);
					//处理图片
					iconUrl = contentEntity.getView().get(0).getPicUrl();
			}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Gson maps the whole response body onto ContentFayuan.
	 */
	public ContentFayuan getContentFayuan(String str) {
		Gson gson = new Gson();
		ContentFayuan contentEntity = gson.fromJson(str,
				ContentFayuan.class);
		Log.i(TAG, "contentEntity--" + contentEntity.toString());
		return contentEntity;
	}

	private void loadImage(String url, final ImageView imageView,
			final String cachePath) {
		// When loadDrawable returns a drawable at once, the lines below apply it; otherwise the
		// callback applies it once the image arrives.
		Drawable cacheImage = asyncImageLoader.loadDrawable(url,
				new ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						if (imageDrawable != null) {
							BitmapDrawable bd = (BitmapDrawable) imageDrawable;
							Bitmap bm = bd.getBitmap();							
							// 点击该图片时放大显示
							imageView.setTag(bm);
							imageView.setImageBitmap(bm);
							try {
								// The bytes are saved to the cache directory plus the suffix; if
								// this fails, the image is still shown.
								ImageUtils.saveImage(
										ImageUtils.getCacheImgPath()
												+ cachePath, ImageUtils
												.bitmap2Bytes(bm));
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				});
		if (cacheImage != null) {
			imageView.setTag(((BitmapDrawable) cacheImage).getBitmap());
			imageView.setImageDrawable(cacheImage);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first closes the zoom view; the next Back goes to the normal handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && isZoomViewShow) {
			mZoomView.setVisibility(View.GONE);
			isZoomViewShow = false;
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touches on the content area go through the same detector, so flings there reach onFling.
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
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
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean changeFlipper = true;

		Log.i(TAG, "onFling");

		// Start x minus end x above swipeWith is a leftward fling to the next item; for example,
		// with 360, going from 900 to 400 gives 500, so it moves on.
		if (e1.getX() - e2.getX() > swipeWith) {
//		    检测手势由右边往左边滑，显示下一条内容
			turnNextContent();
		} else if (e1.getX() - e2.getX() < -swipeWith) {
//			检测手势由左边往右边滑，显示上一条内容
			turnPeviousContent();
		} else {
			changeFlipper = false;
		}
		// Returns true whenever a previous or next step was attempted, even if it stopped at
		// either end of the list.
		return changeFlipper;
	}
	
}
