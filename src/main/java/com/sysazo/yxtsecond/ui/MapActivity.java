/*
 * Shows the details of one place fetched by its content id: a map view, a detail panel with
 * address, office hours, phone and bus route, and an optional area picture that opens in a
 * pinch-zoom viewer. onCreate binds the views and starts an HTTP request. onFinish parses the
 * response, fills the text views, reads the coordinate pair and posts the picture URL to mHandler,
 * which loads the image into the area ImageView and keeps its bitmap in mZoomBitmap. Clicking that
 * picture hands mZoomBitmap to the zoom view, and Back closes the zoom view before it closes the
 * activity.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.MapView;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.MobileEnterpriseApp;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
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

public class MapActivity extends Activity implements
		HttpCallback, OnClickListener, OnCheckedChangeListener {
	private static final String TAG = "MapActivity";
	public boolean isPopShow;

	/**
	 * Handler message code whose obj carries the area picture URL to load.
	 */
	private static final int LOAD_PIC_URL = 11;

	/**
	 * Handler message code that attaches a fresh ZoomState and touch listener to the zoom view
	 * once it has a bitmap.
	 */
	private static final int ZOOM_VIEW = 12;

	MapView mMapView;
	/**
	 * Title label bitmap rendered by drawBitmap in onFinish.
	 */
	public Bitmap mapDrawable;
	private RelativeLayout mRelativeLayout, mRelativeLayoutImg;
	private RadioButton mRadioButtonAddress, mRadioButtonArea;
	private TextView mTitle, mAddress, mOfficeTime, mPhoneNumber, mBusLine;
	private ImageView mMapArea;
	private ImageZoomView mZoomView;
	/**
	 * Bitmap of the area picture, set only by the async load callback; while it is null,
	 * showZoomView does nothing.
	 */
	private Bitmap mZoomBitmap;
	private RadioGroup mRadioGroup;
	private SimpleZoomListener mZoomListener;
	private ZoomState mZoomState;
	/**
	 * Parsed from the coordinate string, longitude first. They keep their previous values (0 at
	 * first) when the string does not have exactly two parts, and a parse failure keeps whatever
	 * was parsed before it.
	 */
	private double mLongtitude, mLatitude;
	private String contentTitle, address, officeTime, phoneNumber, busLine,
			location_coordinate;
	private Context mContext;

	/**
	 * While false, picking the address button shows the detail panel again; picking the area
	 * button sets it back to false.
	 */
	private boolean isBottomShow;
	private String areaPicUrl;
	HttpRequest http;
	private int contentId;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * True while the zoom viewer is on screen; onKeyDown uses it so Back closes the viewer instead
	 * of the activity.
	 */
	private boolean isZoomViewShow;

	/**
	 * Created with the activity on the main thread, so the messages it handles run on the UI
	 * thread and may touch views.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_PIC_URL:
				String url = (String) msg.obj;
				loadImage(url, R.id.iv_map_area, "map_area.jpg");
				break;
			case ZOOM_VIEW:
				// A new ZoomState is built each time, which drops any earlier pan and zoom; the
				// view and the listener must share the same instance so that touches move the
				// shown image.
				mZoomView.setImage(mZoomBitmap);
				mZoomState = new ZoomState();
				mZoomView.setZoomState(mZoomState);
				mZoomListener = new SimpleZoomListener();
				mZoomListener.setZoomState(mZoomState);
				mZoomView.setOnTouchListener(mZoomListener);
				// Centres the image (pan 0.5, 0.5) at zoom 1 and notifies observers so the view
				// redraws.
				resetZoomState();
				break;
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileEnterpriseApp app = (MobileEnterpriseApp) this.getApplication();

		setContentView(R.layout.second_activity_map);
		mContext = this;

		initMapView();
		initView();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.view_bmap);
		Drawable mMapDrawable = this.getResources().getDrawable(
				R.drawable.second_ic_location);
	}

	private void initView() {
		mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_map_detail);
		mRelativeLayoutImg = (RelativeLayout) findViewById(R.id.rl_map_area);
		mRadioGroup = (RadioGroup) findViewById(R.id.rg_map);
		mTitle = (TextView) findViewById(R.id.tv_title_name);
		mAddress = (TextView) findViewById(R.id.tv_map_address);
		mOfficeTime = (TextView) findViewById(R.id.tv_map_office_time);
		mPhoneNumber = (TextView) findViewById(R.id.tv_map_phone);
		mBusLine = (TextView) findViewById(R.id.tv_map_busline);
		mRadioButtonAddress = (RadioButton) findViewById(R.id.rb_0);
		mRadioButtonArea = (RadioButton) findViewById(R.id.rb_1);
		mMapArea = (ImageView) findViewById(R.id.iv_map_area);
		mZoomView = (ImageZoomView) findViewById(R.id.view_zoomView);

		mMapArea.setVisibility(View.GONE);
		mRelativeLayoutImg.setVisibility(View.GONE);
		mRadioButtonAddress.setChecked(true);
		mRadioGroup.setOnCheckedChangeListener(this);
		mPhoneNumber.setOnClickListener(this);

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.rl_map_detail).setOnClickListener(this);
		findViewById(R.id.iv_map_down).setOnClickListener(this);
		findViewById(R.id.iv_map_area).setOnClickListener(this);
	}

	private void initData() {
		Intent intent = getIntent();
		// Falls back to the field's current value, 0 on a fresh activity, when no contentId extra
		// is present.
		contentId = intent.getIntExtra("contentId", contentId);
		contentTitle = intent.getStringExtra("contentTitle");
		mTitle.setText(contentTitle);
		// Asynchronous; the result comes back in onFinish through this activity as the
		// HttpCallback.
		httpRequest(String.valueOf(contentId));
		// loadImage reads this loader when the LOAD_PIC_URL message is handled.
		asyncImageLoader = new AsyncImageLoader();
	}

	/**
	 * Keeps the returned request in http.
	 */
	private void httpRequest(String contentId) {
		http = HttpFactory.get_content(mContext, MapActivity.this,
				contentId);
	}

	@Override
	protected void onPause() {
		// Each lifecycle callback is forwarded to the map view so it can pause, resume and release
		// its resources along with the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Lets the map view store its own state in the same bundle.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 异步加载图片
	 */
	private void loadImage(String url, final int id, final String fileName) {
		// A cached drawable comes back at once and is shown below; a cache hit only sets the
		// drawable and leaves mZoomBitmap unchanged. Otherwise the callback later shows the
		// bitmap, keeps it for the zoom viewer and writes it to the image cache directory under
		// fileName.
		Drawable cacheImage = asyncImageLoader.loadDrawable(url,
				new AsyncImageLoader.ImageCallback() {
					// 图片加载完成后显示并保存到缓存目录
					@Override
					public void imageLoaded(Drawable imageDrawable) {
						// The cast needs a BitmapDrawable; any other drawable type throws
						// ClassCastException.
						BitmapDrawable bd = (BitmapDrawable) imageDrawable;
						Bitmap bm = bd.getBitmap();
						ImageView imageView = (ImageView) findViewById(id);
						imageView.setScaleType(ScaleType.CENTER);
						imageView.setImageBitmap(bm);
						mZoomBitmap = bm;
						// A failed save is only logged; the picture stays on screen and in
						// mZoomBitmap.
						try {
							ImageUtils
									.saveImage(
											ImageUtils.getCacheImgPath()
													+ fileName,
											ImageUtils.bitmap2Bytes(bm));
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				});
		if (cacheImage != null) {
			ImageView imageView = (ImageView) findViewById(id);
			imageView.setImageDrawable(cacheImage);
		}
	}

	/**
	 * The ZOOM_VIEW message sets up the zoom state and touch listener after this click handler
	 * returns.
	 */
	private void showZoomView() {
		if (mZoomBitmap != null) {
			mZoomView.setImage(mZoomBitmap);
			mZoomView.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(ZOOM_VIEW);
			isZoomViewShow = true;
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		// Any exception while parsing or filling the views is caught and logged, and the steps
		// after it are skipped.
		try {
			if (success) {

				JsonParser parser = new JsonParser(this, respond);
				ContentEntity contentEntity = parser.getContentByList();
				// A null entity leaves all fields and views as they were.
				if (contentEntity != null) {
					contentTitle = contentEntity.getTitle();
					address = contentEntity.getDigest();
					officeTime = contentEntity.getOfficeHours();
					phoneNumber = contentEntity.getPhoneNumber();
					busLine = contentEntity.getBusRoutes();
					location_coordinate = contentEntity
							.getLoctionCoordinate();
					mAddress.setText(address);
					mOfficeTime.setText(officeTime);
					mPhoneNumber.setText(phoneNumber);
					mBusLine.setText(busLine);
					// Expects "longitude,latitude", e.g. "1.5,2.5" gives mLongtitude 1.5 and
					// mLatitude 2.5. A null coordinate string throws here, and the outer catch
					// then skips the picture load as well.
					String loc[] = location_coordinate.split(",");

					if (loc.length == 2) {
						try {
							mLongtitude = Double.parseDouble(loc[0]);
							mLatitude = Double.parseDouble(loc[1]);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}

					Log.e(TAG, "mLongtitude  " + mLongtitude + "   mLatitude  "
							+ mLatitude);

					// 30 px per character, e.g. a 6-character title gives a 180 px wide label. An
					// empty title gives width 0, which Bitmap.createBitmap rejects, so onFinish
					// ends before the picture load.
					int drawbleWidht = contentTitle.length() * 30;

					Toast.makeText(this, "====2", Toast.LENGTH_LONG).show();

					mapDrawable = drawBitmap(contentTitle, drawbleWidht);

					this.getResources().getDrawable(
							R.drawable.second_icon_marka);

					// Only the first view entry is used; an empty list throws, and the outer catch
					// skips the picture.
					areaPicUrl = contentEntity.getView().get(0).getPicUrl();
					if (areaPicUrl != null) {
						// The handler loads this URL into the area ImageView and caches it as
						// map_area.jpg.
						Message msg = Message.obtain();
						msg.obj = areaPicUrl;
						msg.what = LOAD_PIC_URL;
						mHandler.sendMessage(msg);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void resetZoomState() {
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}

	/**
	 * Renders the title as white, horizontally centred text on the label background into a bitmap
	 * that is width px wide and 40 dp high. It does this by measuring and laying out an off-screen
	 * TextView at exactly that size and copying its drawing cache onto the canvas.
	 */
	private Bitmap drawBitmap(String title, int width) {
		// 配置位图
		Bitmap bmp = Bitmap.createBitmap(width,
				DensityUtil.dip2px(this, 40), Bitmap.Config.ARGB_8888);
		// 创建画布
		Canvas canvas = new Canvas(bmp);

		TextView text = new TextView(this);
		text.setText(title);
		text.setGravity(Gravity.CENTER_HORIZONTAL);
		text.setPadding(2, DensityUtil.dip2px(this, 3),
				2, 0);
		text.setTextColor(Color.WHITE);
		text.setBackgroundResource(R.drawable.second_bg_map_text);
		text.setDrawingCacheEnabled(true);
		// The EXACTLY specs force the TextView to the bitmap's size; without measure and layout
		// the view would have no size to draw.
		text.measure(MeasureSpec.makeMeasureSpec(canvas.getWidth(),
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				canvas.getHeight(), MeasureSpec.EXACTLY));

		text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());

		Paint paint = new Paint();

		canvas.drawBitmap(text.getDrawingCache(), 0, 0, paint);

		return bmp;
	}

	/**
	 * 返回分享的文字内容
	 * 
	 * @return
	 */
	private String getShareContext() {
		// Null fields appear as the text "null" in the shared message.
		return contentTitle + "，法院地址：" + address + "，办公时间" + officeTime
				+ "，联系电话" + phoneNumber + "，乘车路线" + busLine;
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call
		// itself.
		if (v.getId() == R.id.tv_map_phone) {
			if (phoneNumber != null) {
				Uri uri = Uri.parse("tel:" + phoneNumber);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(it);
			}

		} else if (v.getId() == R.id.iv_map_down) {
			// Hides the detail panel and unchecks the address button.
			mRadioButtonAddress.setChecked(false);
			mRadioButtonArea.setTextColor(Color.BLACK);
			mRadioButtonAddress.setTextColor(Color.BLACK);
			mRelativeLayout.setVisibility(View.GONE);
		} else if (v.getId() == R.id.iv_back) {
			this.finish();
		} else if (v.getId() == R.id.iv_map_area) {
			// Swaps the area picture panel for the full-screen zoom viewer of the loaded bitmap.
			mRelativeLayoutImg.setVisibility(View.GONE);
			mRadioButtonArea.setTextColor(Color.BLACK);
			mRadioButtonAddress.setTextColor(Color.BLACK);
			showZoomView();
		} else if (v.getId() == R.id.iv_share) {
			// A new popup is built on each click, and itemsOnClick receives its button clicks.
			popWindow = new SharePopupWindow(this, this, itemsOnClick);
			// 显示窗口
			// 设置layout在PopupWindow中显示的位置
			popWindow.showAtLocation((View) findViewById(R.id.rl_main),
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	/**
	 * The share popup shown most recently; itemsOnClick dismisses it after any item click.
	 */
	private SharePopupWindow popWindow;
	// 为弹出窗口实现监听类
	private OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.tv_share_email) {

				Intent it = new Intent(Intent.ACTION_SEND);

				it.putExtra(Intent.EXTRA_EMAIL, contentTitle);

				it.putExtra(Intent.EXTRA_SUBJECT, contentTitle);

				it.putExtra(Intent.EXTRA_TEXT, getShareContext());

				// The message/rfc822 type limits the chooser to apps that handle email.
				it.setType("message/rfc822");

				startActivity(Intent.createChooser(it, contentTitle));

			} else if (v.getId() == R.id.tv_share_sms) {
				Toast.makeText(MapActivity.this, "内容过多时，使用短信分享可能会发送多条信息!",
						Toast.LENGTH_SHORT).show();
                // Opens the messaging app with the share text prefilled through the sms_body
                // extra.
                Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                smsIntent.putExtra("sms_body", getShareContext());
				smsIntent.setType("vnd.android-dir/mms-sms");
				startActivity(smsIntent);

			}
			// 当点击PopupWindow中的按钮后，就将它销毁
			popWindow.dismiss();
		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes Back only while the zoom viewer is shown; otherwise the default handling closes
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK && isZoomViewShow) {
			mZoomView.setVisibility(View.GONE);
			isZoomViewShow = false;
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// rb_0 shows the detail panel and hides the area picture. rb_1 hides the panel and slides
		// the picture in, or shows a toast when no picture URL has arrived.
		if (checkedId == R.id.rb_0) {
			if (!isBottomShow) {
				mRelativeLayout.setVisibility(View.VISIBLE);
			}
			mRelativeLayoutImg.setVisibility(View.GONE);
			mMapArea.setVisibility(View.GONE);
			boolean isChecked = mRadioButtonAddress.isChecked();
			if (isChecked) {
				mRadioButtonAddress.setBackgroundResource(R.drawable.second_selector_rb_address);
			} else {
				mRadioButtonAddress
						.setBackgroundResource(R.drawable.second_selector_rb_address);
			}
		} else if (checkedId == R.id.rb_1) {
			mRelativeLayout.setVisibility(View.GONE);
			// areaPicUrl is set only after a successful response, so a tap before then shows the
			// toast.
			if (areaPicUrl != null) {
				Animation animation = AnimationUtils.loadAnimation(this,
						R.anim.second_slide_left);
				mMapArea.setScaleType(ScaleType.FIT_XY);
				mMapArea.setVisibility(View.VISIBLE);

				mRelativeLayoutImg.setVisibility(View.VISIBLE);
				mRelativeLayoutImg.startAnimation(animation);

			} else {
				Toast.makeText(MapActivity.this, "管辖区域图片暂缺",
						Toast.LENGTH_SHORT).show();
			}
			isBottomShow = false;
		}
	}

	/**
	 * Request start and cancel need no handling here.
	 */
	@Override
	public void onStart(String threadName) {

	}

	@Override
	public void onCancel(String threadName) {

	}

}
