/*
 * Shows a Baidu map centred on the device's position and marks every court address fetched from
 * the server as a labelled marker. onCreate sets up the map and a repeating location client, then
 * starts the HTTP request; onFinish parses the reply into addressList, turns it into markers
 * through addlocatins and attaches a click listener that opens MapActivity for a court. The
 * title-bar button sets isMarkMyLocation, so the next location fix clears the map and rebuilds the
 * court markers plus a "我的位置" marker. Both paths append to the shared overlayOptions list before
 * handing it to the map.
 */
package com.sysazo.yxt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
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
import com.sysazo.yxt.bean.CourtAddressEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxt.util.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：百度地图
 * 
 */
public class MapListActivity extends Activity implements View.OnClickListener,
		HttpCallback {

	private static final String TAG = "MapListActivity";
	private Context mContext;

	/**
	 * Stays null until onFinish parses the reply; addlocatins skips it while null, so a "my
	 * location" redraw before the reply shows only the position marker.
	 */
	private ArrayList<CourtAddressEntity> addressList;

	private double latitude;
	private double longitude;

	private BaiduMap mBaiduMap;
	MapView mMapView;
	LocationClient mLocClient;
	/**
	 * Marker options built by addlocatins and the location listener; only the "my location" branch
	 * clears it, and each caller passes the whole list to addOverlays.
	 */
	List<OverlayOptions> overlayOptions = new ArrayList<OverlayOptions>();
	List<OverlayOptions> extraOverlays = new ArrayList<OverlayOptions>();


	private static DisplayMetrics dm;
	private static float scale = 0;
	public Bitmap mapDrawable;
	private ArrayList<Drawable> mDrawables;
	private int mScreenHeight;
	private int mScreenWidth;
	/**
	 * Lets only the first location fix move the camera; later fixes update the location dot
	 * without panning.
	 */
	private boolean isFirstLoc = true;
	/**
	 * Set by the title-bar button and cleared by the listener, so exactly one later fix redraws
	 * the markers.
	 */
	private boolean isMarkMyLocation;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileEnterpriseApp application = (MobileEnterpriseApp) getApplication();
		setContentView(R.layout.activity_map_list);
		mContext = this;
		initMapView();
		initView();
		initData();
	}

	private void initData() {
		httpRequest();
		mDrawables = new ArrayList<Drawable>();
	}

	private void initMapView() {
		mMapView = (MapView) findViewById(R.id.view_bmap); // 注册百度地图MapView
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL); // 地图显示模式
		// baidu map status parameter
		MapStatus ms = new MapStatus.Builder().zoom(13).build();
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(ms));

		//初始化百度地图定位
		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Asks for a fix every 5000 ms, so onReceiveLocation runs repeatedly while the client is
		// started.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.registerLocationListener(locListener); // 注册监听函数
		mLocClient.start();

		getResources().getDrawable(R.drawable.ic_location);
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_title_right).setOnClickListener(this);
	}
	/*
	 * 绑定百度地图监听
	 */
	BDLocationListener locListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || mBaiduMap == null)
				return;
			MyLocationData locData =  new MyLocationData.Builder()
			// 此处设置开发者获取到的方向信息，顺时针0-360
					.accuracy(location.getRadius()).direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			// Updates the location dot on every fix, whatever the flags below.
			mBaiduMap.setMyLocationData(locData);
			
			// The latest fix is kept in fields so the "my location" marker uses this position.
			latitude = location.getLatitude();
			longitude = location.getLongitude();
			// 第一次定位时，将地图位置移动到当前位置
			if (isFirstLoc) {
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}
			// 点了“我的位置”后，用这次定位的结果标出我的位置
			if (isMarkMyLocation) {
				isMarkMyLocation = false;
				mBaiduMap.clear();
				overlayOptions.clear();
				BitmapDescriptor bitmap = BitmapDescriptorFactory
						.fromResource(R.drawable.ic_my_address);
				LatLng point = new LatLng(latitude, longitude);
				// Its title "我的位置" is what the marker click listener matches to ignore taps on
				// this marker.
				OverlayOptions options = new MarkerOptions().position(point).icon(bitmap).zIndex(9).draggable(true).title("我的位置");
				overlayOptions.add(options);
				addlocatins();
				mBaiduMap.addOverlays(overlayOptions);
			}
		}
	};
	
	/**
	 * 获取地址信息
	 */
	private void httpRequest(){
		// The query string is appended to the host from Tools.getHostUrl; the reply goes to
		// onFinish.
		String channel = "method=getCourt_address"
				 + "&channel_id=2079"
				 + "&ver=1.0"
				 + "&uid=211";
		String url = Tools.getHostUrl(mContext) + channel;
		Log.i(TAG, url);
		HttpRequest httprequest = new HttpRequest(url, null);
		httprequest.setHttpCallback(this);
		httprequest.start();
	}

	@Override
	protected void onPause() {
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
		// The location client is stopped before the map view is destroyed so no further fixes
		// reach the listener.
		if (mLocClient != null)
			mLocClient.stop();
		mMapView.onDestroy();
		 MobileEnterpriseApp application =
		 (MobileEnterpriseApp)getApplication();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mMapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.iv_back:
			finish();
			break;
			
		case R.id.iv_title_right:
			// Restarts the client with a 1000 ms span; from then on fixes come every second, and
			// only the next one draws the position marker.
			mBaiduMap.setMyLocationEnabled(true);
			isMarkMyLocation = true;
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);// 打开gps
			option.setCoorType("bd09ll"); // 设置坐标类型
			option.setAddrType("all");
			option.setScanSpan(1000);
			mLocClient.setLocOption(option);
			mLocClient.start();
			break;
			
		}

	}

	/**
	 *httprequest回调方法
	 */
	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		// A failed request leaves the map without court markers; parse errors are caught and
		// printed below.
		if (success) {
			try {
				JsonParser parser = new JsonParser(this, respond);
				addressList = parser.getCourtAddressList();
				Log.i(TAG, "address size: " + addressList.size());
				addlocatins();
				mBaiduMap.addOverlays(overlayOptions);
				mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
					
					@Override
					public boolean onMarkerClick(Marker arg0) {
						if(arg0.getTitle()!=null){
							if(arg0.getTitle().endsWith("我的位置")){
								
							}else{
							// Titles are built in addlocatins as "name==contentId", so "Court==15"
							// splits into sry[0]="Court" and sry[1]="15", which is parsed into the
							// int extra.
							String[] sry = arg0.getTitle().split("==");
							Intent intent = new Intent();
							int id = Integer.parseInt(sry[1]);
							intent.putExtra("contentId", id);
							intent.putExtra("contentTitle", sry[0]);
							intent.setClass(MapListActivity.this, MapActivity.class);
							startActivity(intent);
							}
						}else{
							Toast.makeText(MapListActivity.this, "未知位置", Toast.LENGTH_SHORT).show();
						}
						return false;
					}
				});
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void addlocatins() {
		if (addressList != null) {
			for (CourtAddressEntity infos : addressList) {
				Log.i(TAG, infos.getTitle() + ": "
						+ infos.getLoaction_coordinate());
				// The coordinate string is "longitude,latitude": "116.40,39.90" gives longitude
				// 116.40 and latitude 39.90; any other number of parts leaves both at 0.
				String[] locArr = infos.getLoaction_coordinate().split(",");
				double mLongtitude = 0;
				double mLatitude = 0;
				if (locArr.length == 2) {
					mLongtitude = Double.parseDouble(locArr[0]);
					mLatitude = Double.parseDouble(locArr[1]);
				}
				mScreenHeight = getWindowManager().getDefaultDisplay().getHeight();
				mScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
				String str = infos.getTitle();
				// A title longer than two characters that ends in "北区" loses those two characters,
				// and the trimmed name is used for both the label and the marker title.
				if (str.length() > 2
						&& infos.getTitle()
								.subSequence(str.length() - 2, str.length())
								.equals("北区")) {
					str = str.substring(0, str.length() - 2);
				}
					dm = new DisplayMetrics(); 
					dm= getApplicationContext().getResources().getDisplayMetrics();         
					// Scale is density relative to 160 dpi; the width allows 15 px per character
					// per scale unit, so 4 characters at 480 dpi give (int)(4*3/2*30) = 180 px.
					scale = dm.densityDpi/160f; 
					int len = (int) (str.length()*scale/2 * 30);
				LatLng point = new LatLng(mLatitude, mLongtitude);
					Bitmap mapDrawable = drawBitmap(str,  len);
				BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(mapDrawable);
				OverlayOptions option = new MarkerOptions().position(point)
						.icon(bitmap).title(str +"==" + infos.getContentId());
				overlayOptions.add(option);
			}
		}
	}
	
	/**
	 * 生成加上标题的bitmap
	 * 
	 * @param title
	 * @param width
	 * @return
	 */
	private Bitmap drawBitmap(String title, int width) {
		// Builds a bitmap of the given width and 40 dp high, lays out an off-screen TextView at
		// exactly that size, and copies its drawing cache onto the bitmap, which becomes the
		// marker icon.
		Bitmap bmp = Bitmap.createBitmap(width,
				DensityUtil.dip2px(this, 40), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		TextView mTextView = new TextView(this);
		mTextView.setText(title);
		mTextView.setGravity(Gravity.CENTER_HORIZONTAL);
		mTextView.setPadding(2, DensityUtil.dip2px(this, 3), 2, 0);
		mTextView.setTextColor(Color.WHITE);
		mTextView.setBackgroundResource(R.drawable.bg_map_text);
		mTextView.setDrawingCacheEnabled(true);
		mTextView.measure(View.MeasureSpec.makeMeasureSpec(canvas.getWidth(),
				View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
				canvas.getHeight(), View.MeasureSpec.EXACTLY));
		mTextView.layout(0, 0, mTextView.getMeasuredWidth(),
				mTextView.getMeasuredHeight());
		Paint mPaint = new Paint();
		Bitmap b = mTextView.getDrawingCache();
		canvas.drawBitmap(b, 0, 0, mPaint);
		return bmp;
	}
	


	

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

		}
	};

}
