/*
 * Shows the location, details and area image of one content item whose id arrives in the launching
 * intent, and lets the user share those details. On creation the map SDK is initialised, device
 * location updates begin, and the item is requested over HTTP. The reply reaches onFinish, which
 * fills the text fields, parses the item's coordinates, recentres the map on a titled marker and
 * posts the area picture URL to mHandler for asynchronous loading. The radio group switches
 * between the details panel and the area image. Tapping the image opens a zoomable view, which
 * Back closes before leaving the screen. The MapView sits in a static field that the lifecycle
 * callbacks drive and onDestroy clears.
 */
package com.sysazo.yxt.ui;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.sysazo.yxt.MobileEnterpriseApp;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxt.util.AsyncImageLoader;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxt.util.ImageUtils;
import com.sysazo.yxt.util.Tools;
import com.sysazo.yxtsecond.widget.SharePopupWindow;
import com.sysazo.yxt.zoom.ImageZoomView;
import com.sysazo.yxt.zoom.SimpleZoomListener;
import com.sysazo.yxt.zoom.ZoomState;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 地图
 * 
 */
public class MapActivity extends Activity implements HttpCallback, View.OnClickListener,
		RadioGroup.OnCheckedChangeListener {
	private static final String TAG = "MapActivity";
	private RelativeLayout mRelativeLayout;
	private RelativeLayout mRelativeLayoutImg;
	private RadioGroup mRadioGroup;
	private TextView mTitle;
	private TextView mAddress;
	private TextView mOfficeTime;
	private TextView mPhoneNumber;
	private TextView mBusLine;
	private ImageView mMapArea;
	private ImageZoomView mZoomView;
	/**
	 * Bitmap most recently delivered by the image loader's callback; showZoomView does nothing
	 * while it is null.
	 */
	private Bitmap mZoomBitmap;

	private int contentId;
	private String contentTitle;
	private String address;
	private String officeTime;
	private String phoneNumber;
	private String busLine;

	private Context mContext;
	private ZoomState mZoomState;
	private SimpleZoomListener mZoomListener;
	private AsyncImageLoader asyncImageLoader;

	public boolean isPopShow;
	private boolean isBottomShow;
	private boolean isZoomViewShow;

	/**
	 * Static, so it is shared by every instance; it is set to null in onDestroy, and the location
	 * listener checks for that null.
	 */
	static MapView mMapView = null;
	private BaiduMap mBaiduMap;
	/**
	 * latitude and longitude hold the latest device fix, while mLongtitude and mLatitude hold the
	 * item's coordinates parsed in onFinish, which stay 0.0 if parsing fails.
	 */
	private double latitude;
	private double longitude;
	private double mLongtitude;
	private double mLatitude;
	public Bitmap mapDrawable;

	public MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	boolean isFirstLoc = true;// 是否首次定位
	private BitmapDescriptor bitmapDescriptor;
	private Marker markerA;
	private Marker markerB;
	private Marker markerC;
	private LatLng point;
	private LatLng point2;
	private LatLng point3;
	private String areaPicUrl;
	private String location_coordinate;
	/**
	 * Message codes handled by mHandler.
	 */
	private final static int LOAD_PIC_URL = 11;
	private final static int ZOOM_VIEW = 12;
	/**
	 * Filled in by addMyLocation and read by its marker click listener, so scale is 0 until a
	 * marker has been added.
	 */
	private static DisplayMetrics dm;
	private static float scale = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileEnterpriseApp app = (MobileEnterpriseApp) getApplication();
		// The map SDK is initialised before setContentView because the layout inflates a MapView.
		SDKInitializer.initialize(app);
		setContentView(R.layout.activity_map);
		mContext = this;
		// 定位图标
		BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.map_address);
		initMapView();
		// initView must run before initData, which writes to mTitle.
		initView();
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		// Without the extra, the current field value is kept, which is 0 on a new instance.
		contentId = intent.getIntExtra("contentId", contentId);
		contentTitle = intent.getStringExtra("contentTitle");

		mTitle.setText(contentTitle);
		// Runs asynchronously; the reply comes back through onFinish.
		httpRequest(contentId);

		asyncImageLoader = new AsyncImageLoader();
	}

	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.view_bmap);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Starts at zoom 8 until the first fix or the item's coordinates move the camera.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(8).build()));
		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开GPS
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms, so the listener keeps firing until mLocClient.stop() in
		// onDestroy.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(myListener);
		mLocClient.start();

	}

	/**
	 * Takes longitude as locx and latitude as locy and swaps them for LatLng, which expects
	 * latitude first; for example (116.4, 39.9) centres on latitude 39.9 and longitude 116.4.
	 * Clearing first removes the previous markers and any open info window, and the camera is then
	 * recentred at zoom 12.
	 */
	private void addMyLocation(Double locx, Double locy) {
		mBaiduMap.clear();
		LatLng cenpt = new LatLng(locy, locx);
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(12).build();
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		mBaiduMap.setMapStatus(mMapStatusUpdate);
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		LatLng point = new LatLng(locy, locx);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).title(contentTitle);

		options.add(option);

		dm = new DisplayMetrics();
		dm = getApplicationContext().getResources().getDisplayMetrics();
		// The density in units of 160 dpi, so a 480 dpi screen gives 3 and a 240 dpi screen
		// gives 1.5.
		scale = (dm.densityDpi) / 160f;
		// addOverlay returns the general overlay type, so the result is cast to Marker.
		markerA = (Marker) (mBaiduMap.addOverlay(option));

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				// The window is raised 20 px per unit of scale, for example scale 3 gives -3/2*40 =
				// -60 and scale 1.5 gives -30.
				int len = (int) (-scale / 2 * 40);
				// The title comes from markerA, which carries contentTitle; a null title shows a
				// toast instead of a window.
				String title = markerA.getTitle();
				if (title != null) {
					TextView tv = new TextView(MapActivity.this);
					tv.setBackgroundResource(R.drawable.bg_map_text);
					tv.setPadding(20, 0, 20, 25);
					tv.setGravity(Gravity.CENTER);
					tv.setTextColor(Color.WHITE);
					tv.setText(title);
					// Renders the styled TextView into a bitmap that the info window can display.
					bitmapDescriptor = BitmapDescriptorFactory.fromView(tv);
					LatLng latLng = new LatLng(locy, locx);
					InfoWindow.OnInfoWindowClickListener listener = new InfoWindow.OnInfoWindowClickListener() {
						public void onInfoWindowClick() {
							mBaiduMap.hideInfoWindow();
						}
					};

					// len is the window's vertical offset in pixels; a negative value lifts it
					// above the marker point.
					InfoWindow infoWindow = new InfoWindow(bitmapDescriptor, latLng, len, listener);
					mBaiduMap.showInfoWindow(infoWindow);
				} else {
					Toast.makeText(MapActivity.this, "未知位置", Toast.LENGTH_SHORT).show();
				}

				// Returning false reports the click as not consumed.
				return false;
			}
		});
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
		mMapArea = (ImageView) findViewById(R.id.iv_map_area);
		mZoomView = (ImageZoomView) findViewById(R.id.view_zoomView);
		// The area image and its container start hidden; only the rb_1 tab shows them.
		mMapArea.setVisibility(View.GONE);
		mRelativeLayoutImg.setVisibility(View.GONE);
		mRadioGroup.setOnCheckedChangeListener(this);
		mPhoneNumber.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);
		findViewById(R.id.rl_map_detail).setOnClickListener(this);
		findViewById(R.id.iv_map_down).setOnClickListener(this);
		findViewById(R.id.iv_map_area).setOnClickListener(this);

	}

	private void httpRequest(int contentId) {
		// Appends the get_content query with version 1.0, uid 211 and the content id to the host
		// prefix from Tools.
		String url = Tools.getHostUrl(mContext) + "method=get_content&ver=1.0&uid=" + 211 + "&content_id="
				+ contentId;
		HttpRequest httprequest = new HttpRequest(url, null);
		// This activity is the callback, so the reply arrives in onFinish.
		httprequest.setHttpCallback(this);
		httprequest.start();
		Log.e("MapActivity", url);
	}

	/**
	 * Map 生命周期
	 */
	@Override
	protected void onPause() {
		// The MapView's lifecycle methods are called alongside the activity's own.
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
		// 停止定位，否则每秒一次的定位在页面关闭后继续
		mLocClient.stop();
		// Turns the location layer off before the map view is destroyed.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		// Clearing the static field makes any late location callback return early.
		mMapView = null;
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The map view saves its own state into the same bundle.
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 定位服务监听
	 * 
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Drops fixes that arrive after onDestroy has cleared mMapView.
			if (location == null || mMapView == null) {
				return;
			}
			// The accuracy circle uses the radius reported with the fix.
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
			// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			// 将定位图层显示在地图上
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			mBaiduMap.setMyLocationData(locData);
			// Only the first fix animates the camera, to zoom 18; later fixes just move the
			// location dot. Whichever of this and addMyLocation runs last sets the camera.
			if (isFirstLoc) {
				isFirstLoc = false;
				// 定位图层移到屏幕中心
				LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
				MapStatus.Builder builder = new MapStatus.Builder();
				builder.target(ll).zoom(18.0f);
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
			}
		}

	}

	/**
	 * Returns a cached drawable at once when the loader has one; otherwise the callback later
	 * shows the bitmap, keeps it in mZoomBitmap for the zoom view and writes it to the cache
	 * directory under fileName. An IOException while saving is only printed.
	 */
	private void loadImage(String url, final int id, final String fileName) {
		Drawable cacheImage = asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				// The cast relies on the loader delivering bitmap drawables.
				BitmapDrawable bd = (BitmapDrawable) imageDrawable;
				Bitmap bm = bd.getBitmap();
				ImageView imageView = (ImageView) findViewById(id);
				imageView.setScaleType(ImageView.ScaleType.CENTER);
				imageView.setImageBitmap(bm);
				mZoomBitmap = bm;

				// 往文件中存储图片
				try {
					String path = ImageUtils.getCacheImgPath();
					ImageUtils.saveImage(path + fileName, ImageUtils.bitmap2Bytes(bm));
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		});
		// A non-null result is a cache hit and is shown without waiting.
		if (cacheImage != null) {
			ImageView imageView = (ImageView) findViewById(id);
			imageView.setImageDrawable(cacheImage);
		}
	}

	private void showZoomView() {
		if (mZoomBitmap != null) {
			// The image is set and the view shown here; the ZOOM_VIEW message then builds a fresh
			// zoom state for it.
			mZoomView.setImage(mZoomBitmap);
			mZoomView.setVisibility(View.VISIBLE);
			mHandler.sendEmptyMessage(ZOOM_VIEW);
			// This flag makes the next Back press close the zoom view.
			isZoomViewShow = true;
		}
	}

	/**
	 * Created as a field initialiser on the main thread, so messages are handled there.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_PIC_URL:
				String url = (String) msg.obj;
				loadImage(url, R.id.iv_map_area, "map_area.jpg");
				break;
			case ZOOM_VIEW:
				mZoomView.setImage(mZoomBitmap);
				// The view and the touch listener share one new ZoomState, so pinch and drag
				// changes redraw the view.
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

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		try {
			if (success) {
				JsonParser parser = new JsonParser(this, respond);
				ContentEntity contentEntity = parser.getContentByList();
				if (null != contentEntity) {
					contentTitle = contentEntity.getTitle();
					address = contentEntity.getDigest();
					officeTime = contentEntity.getOfficeHours();
					phoneNumber = contentEntity.getPhoneNumber();
					busLine = contentEntity.getBusRoutes();
					location_coordinate = contentEntity.getLoctionCoordinate();
					mAddress.setText(address);
					mOfficeTime.setText(officeTime);
					mPhoneNumber.setText(phoneNumber);
					mBusLine.setText(busLine);
					// The coordinate string has the form "longitude,latitude": "116.40,39.91"
					// gives mLongtitude 116.40 and mLatitude 39.91. Any other part count skips
					// parsing and leaves the previous values.
					String[] locArr = location_coordinate.split(",");
					if (locArr.length == 2) {
						try {
							mLongtitude = Double.parseDouble(locArr[0]);
							mLatitude = Double.parseDouble(locArr[1]);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
					}

					Log.e(TAG, "mLongtitude  " + mLongtitude + "   mLatitude  " +

					mLatitude);

					// Allows 30 px per character, so a six-character title gives a 180 px bitmap.
					int drawbleWidht = contentTitle.length() * 30;
					mapDrawable = drawBitmap(contentTitle, drawbleWidht);
					// Longitude is passed first to match addMyLocation's (locx, locy) order.
					addMyLocation(mLongtitude, mLatitude);

					// 管辖区域图片取第一段的图片
					areaPicUrl = contentEntity.getView().get(0).getPicUrl();
					if (areaPicUrl != null) {
						// loadImage runs when mHandler processes this message on the main thread.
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
		// Centres the pan at 0.5 on both axes and sets zoom 1; notifyObservers makes the view
		// redraw.
		mZoomState.setPanX(0.5f);
		mZoomState.setPanY(0.5f);
		mZoomState.setZoom(1f);
		mZoomState.notifyObservers();
	}

	/**
	 * Draws a styled TextView into a bitmap of the given width and 40 dp height. measure and
	 * layout set the view to exactly the canvas size; an unlaid-out view has zero size and nothing
	 * to draw from its drawing cache.
	 */
	private Bitmap drawBitmap(String title, int width) {

		Bitmap bmp = Bitmap.createBitmap(width, DensityUtil.dip2px(this, 40), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		TextView titleView = new TextView(this);
		titleView.setText(title);
		titleView.setGravity(Gravity.CENTER_HORIZONTAL);
		titleView.setPadding(2, DensityUtil.dip2px(this, 3), 2, 0);
		titleView.setTextColor(Color.WHITE);
		titleView.setBackgroundResource(R.drawable.bg_map_text);
		titleView.setDrawingCacheEnabled(true);
		titleView.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(canvas.getHeight(), View.MeasureSpec.EXACTLY));
		titleView.layout(0, 0, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());
		Paint paint = new Paint();
		canvas.drawBitmap(titleView.getDrawingCache(), 0, 0, paint);
		return bmp;
	}

	/** ****************** 分享 ******************** */

	private SharePopupWindow popWindow;

	private String getShareContext() {
		// Joins the fetched fields with full-width commas; a field still null is appended as the
		// text "null".
		StringBuilder sb = new StringBuilder();
		sb.append(contentTitle).append("，").append("法院地址：").append(address).append("，").append("办公时间").append(officeTime)
				.append("，联系电话").append(phoneNumber).append("，乘车路线").append(busLine);
		return sb.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.iv_share:
			popWindow = new SharePopupWindow(this, this, itemsOnClick);
			// The popup is anchored to the root layout at bottom centre, and itemsOnClick handles
			// its entries.
			popWindow.showAtLocation((View) this.findViewById(R.id.rl_main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		case R.id.iv_map_down:
			// Hides the details panel; choosing rb_0 shows it again.
			mRelativeLayout.setVisibility(View.GONE);
			break;
		case R.id.tv_map_phone:
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call;
			// the check skips taps made before the reply has arrived.
			if (phoneNumber != null) {
				Uri uri = Uri.parse("tel:" + phoneNumber);
				Intent it = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(it);
			}
			break;
		case R.id.iv_map_area:

			// Hides the area container before opening the full-screen zoom view.
			mRelativeLayoutImg.setVisibility(View.GONE);
			showZoomView();
			break;
		default:
			break;
		}
	}

	/******************** 按钮监听 ************************* */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_share_sms:
				// 分享短信
				Toast.makeText(MapActivity.this, "内容过多时，使用短信分享可能会发送多条信息!", Toast.LENGTH_SHORT).show();
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.putExtra("sms_body", getShareContext());
				// This MIME type routes the intent to the messaging app, with the share text as
				// the message body.
				smsIntent.setType("vnd.android-dir/mms-sms");
				startActivity(smsIntent);
				break;
			case R.id.tv_share_email:
				// 分享邮件
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_EMAIL, contentTitle);
				it.putExtra(Intent.EXTRA_SUBJECT, contentTitle);
				it.putExtra(Intent.EXTRA_TEXT, getShareContext());
				// The message/rfc822 type limits the chooser to apps that send email.
				it.setType("message/rfc822");
				startActivity(Intent.createChooser(it, contentTitle));
				break;
			default:
				break;
			}
			popWindow.dismiss();

		}

	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the zoom view is open, Back only closes it and consumes the event; otherwise the
		// default Back handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK && isZoomViewShow) {
			mZoomView.setVisibility(View.GONE);
			isZoomViewShow = false;
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.rb_0:
			// rb_0 shows the details panel unless isBottomShow is set, and hides the area image.
			if (!isBottomShow) {
				mRelativeLayout.setVisibility(View.VISIBLE);
			}
			mRelativeLayoutImg.setVisibility(View.GONE);
			mMapArea.setVisibility(View.GONE);
			break;
		case R.id.rb_1:
			mRelativeLayout.setVisibility(View.GONE);
			// The area image slides in only after onFinish has found a picture URL; otherwise a
			// toast reports it missing.
			if (areaPicUrl != null) {
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_left);
				mMapArea.setScaleType(ImageView.ScaleType.FIT_XY);
				mMapArea.setVisibility(View.VISIBLE);
				mRelativeLayoutImg.setVisibility(View.VISIBLE);
				mRelativeLayoutImg.startAnimation(animation);

			} else {
				Toast.makeText(this, "管辖区域图片暂缺", Toast.LENGTH_SHORT).show();

			}

			isBottomShow = false;
			break;
		default:
			break;
		}
	}

}
