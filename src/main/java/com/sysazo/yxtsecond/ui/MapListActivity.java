/*
 * Shows every court in one channel as a labelled marker on a map and lets the user mark their own
 * position. onCreate starts a periodic location client and then requests the channel. onFinish
 * parses the court list and, for each entry with a two-part coordinate, renders its title into a
 * label bitmap and adds it as a marker titled "name==contentId". Tapping a marker splits that
 * title back apart and opens MapActivity for that court. The title-bar button arms
 * isMarkMyLocation and asks for a fix; the listener adds one my-location marker for the next fix
 * that arrives while the flag is set.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.BDNotifyListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.MobileEnterpriseApp;
import com.sysazo.yxtsecond.bean.CourtAddressEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.DensityUtil;

import java.util.ArrayList;

public class MapListActivity extends Activity implements OnClickListener,
		HttpCallback {
	private static final String TAG = "MapListActivity";

	MapView mMapView;
	public Bitmap mapDrawable;
	/**
	 * Replaced on each successful response.
	 */
	private ArrayList<CourtAddressEntity> addressList;
	/**
	 * Holds every rendered label, one per court, in response order.
	 */
	private ArrayList<Drawable> mDrawables;
	LocationClient mLocClient;
	public NotifyLister mNotifyer = null;

	private Context mContext;

	HttpRequest http;
	/**
	 * Read again for each court; the height picks the label scale.
	 */
	private int mScreenHeight;
	private int mScreenWidth;
	/** 点了“我的位置”，等定位结果标出 */
	private boolean isMarkMyLocation = false;

	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MobileEnterpriseApp app = (MobileEnterpriseApp) this.getApplication();

		setContentView(R.layout.second_activity_map_list);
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
		mMapView = (MapView) findViewById(R.id.view_bmap);

		mLocClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// The span is in milliseconds, so the client reports a fix every 5 s until onDestroy stops
		// it.
		option.setScanSpan(5000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		final Drawable mMapDrawable = this.getResources().getDrawable(
				R.drawable.second_ic_location);
		// 点了“我的位置”后，用这次定位的结果标出我的位置
		mLocClient.registerLocationListener(new BDLocationListener() {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Periodic fixes are ignored unless the button armed the flag; clearing it before
				// adding the marker gives one marker per click.
				if (location == null || !isMarkMyLocation) {
					return;
				}
				isMarkMyLocation = false;
				mMapView.getMap().addOverlay(new MarkerOptions()
						.position(new LatLng(location.getLatitude(), location.getLongitude()))
						.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) mMapDrawable).getBitmap()))
						.title("我的位置"));
			}
		});
		// 点法院的标注进入该法院的地图页，标注标题为“法院名==内容id”
		mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				// Titles without exactly one "==" separator, such as the my-location marker, are
				// ignored; e.g. "Court==42" opens MapActivity with contentId 42 and title "Court".
				// Returning true consumes the tap.
				String[] court = marker.getTitle().split("==");
				if (court.length == 2) {
					Intent intent = new Intent(mContext, MapActivity.class);
					intent.putExtra("contentId", Integer.parseInt(court[1]));
					intent.putExtra("contentTitle", court[0]);
					startActivity(intent);
				}
				return true;
			}
		});
	}

	private void initView() {

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_title_right).setOnClickListener(this);
	}

	private void httpRequest() {
		// The channel id is fixed; the response arrives in onFinish.
		http = HttpFactory.get_channel(mContext, MapListActivity.this,
				"2079");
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
		// Stops periodic location updates and destroys the map view. It also destroys the
		// application-wide map manager and nulls it, so later code sees it as gone.
		if (mLocClient != null)
			mLocClient.stop();
		MobileEnterpriseApp app = (MobileEnterpriseApp) this.getApplication();
		if (app.mBMapManager != null) {
			app.mBMapManager.destroy();
			app.mBMapManager = null;
		}
		mMapView.onDestroy();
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

	/**
	 * 定位SDK监听功能
	 */
	public class NotifyLister extends BDNotifyListener {
		public void onNotify(BDLocation mlocation, float distance) {
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			this.finish();
		} else if (v.getId() == R.id.iv_title_right) {
			// Asks the running client for an immediate fix, which marks my position.
			isMarkMyLocation = true;
			mLocClient.requestLocation();
		}
	}

	@Override
	public void onStart(String threadName) {

	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		// Any exception, such as a null coordinate string or a malformed number, ends the loop;
		// markers already added stay on the map.
		try {
			if (success) {
				JsonParser parser = new JsonParser(this, respond);
				addressList = parser.getCourtAddressList();
				String loc[];
				// lng and lat carry over between courts, but a marker is added only when the
				// current entry split into two parts, so values from an earlier court are not
				// used.
				double lng = 0;
				double lat = 0;
				for (CourtAddressEntity infos : addressList) {
					loc = infos.getLoaction_coordinate().split(",");
					if (loc.length == 2) {
						lng = Double.parseDouble(loc[0]);
						lat = Double.parseDouble(loc[1]);
					}

					Drawable drawable;
					mScreenHeight = getWindowManager().getDefaultDisplay()
							.getHeight();
					mScreenWidth = getWindowManager().getDefaultDisplay()
							.getWidth();

					// Screens taller than 1000 px get 40 px per title character, others 30 px;
					// e.g. a 5-character title gives 200 px or 150 px.
					if (mScreenHeight > 1000) {
						drawable = drawBitmap(infos.getTitle(), infos
								.getTitle().length() * 40);
					} else {
						drawable = drawBitmap(infos.getTitle(),
								infos.getTitle().length() * 30);
					}

					mDrawables.add(drawable);
					// 有坐标的法院，标题图作为它的标注放到地图上
					if (loc.length == 2) {
						// LatLng takes latitude first, while the coordinate string is longitude
						// first.
						mMapView.getMap().addOverlay(new MarkerOptions().position(new LatLng(lat, lng))
								.icon(BitmapDescriptorFactory.fromBitmap(((BitmapDrawable) drawable).getBitmap()))
								.title(infos.getTitle() + "==" + infos.getContentId()));
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Renders the title as white, centred text on the label background, 40 dp high and width px
	 * wide, using a TextView measured to the bitmap size. The result is wrapped as a
	 * BitmapDrawable so it can go into mDrawables and be unwrapped for the marker icon. An empty
	 * title gives width 0, which Bitmap.createBitmap rejects.
	 */
	private Drawable drawBitmap(String title, int width) {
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
		text.measure(MeasureSpec.makeMeasureSpec(canvas.getWidth(),
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				canvas.getHeight(), MeasureSpec.EXACTLY));

		text.layout(0, 0, text.getMeasuredWidth(), text.getMeasuredHeight());

		Paint paint = new Paint();

		canvas.drawBitmap(text.getDrawingCache(), 0, 0, paint);
		BitmapDrawable bd = new BitmapDrawable(bmp);
		return bd;
	}

	@Override
	public void onCancel(String threadName) {

	}

}
