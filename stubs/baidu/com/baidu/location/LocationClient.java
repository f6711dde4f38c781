// Stand-in for the Baidu SDK class LocationClient, written for this app; not the vendor's code.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端：start() 和 requestLocation()（已启动时）各报一次平台的最后已知位置
 * （LocationManager，先GPS后网络），经主线程的Handler交给登记的 BDLocationListener。
 * 没有已知位置时不报。
 */
public class LocationClient {
	private final Context mContext;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	public LocationClient(Context context) {
		mContext = context;
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void start() {
		mStarted = true;
		report();
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacksAndMessages(null);
	}

	public void requestLocation() {
		if (mStarted) {
			report();
		}
	}

	private void report() {
		mHandler.post(new Runnable() {
			public void run() {
				BDLocation location = lastKnownLocation();
				if (location == null) {
					return;
				}
				for (BDLocationListener listener : mListeners) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	/**
	 * Baidu's client works out the device position itself; this stub only reads the platform's
	 * cached fixes, GPS first when openGps is set, and reports nothing when neither provider holds
	 * one.
	 */
	private BDLocation lastKnownLocation() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		Location fix = null;
		if (mOption.openGps) {
			fix = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		}
		if (fix == null) {
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		if (fix == null) {
			return null;
		}
		return new BDLocation(fix.getLatitude(), fix.getLongitude());
	}
}
