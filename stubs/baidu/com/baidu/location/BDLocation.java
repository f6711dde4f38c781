// Stand-in for the Baidu SDK class BDLocation, written for this app; not the vendor's code.
package com.baidu.location;

/**
 * 一次定位结果：纬度和经度。
 */
public class BDLocation {
	private final double mLatitude;
	private final double mLongitude;

	public BDLocation(double latitude, double longitude) {
		mLatitude = latitude;
		mLongitude = longitude;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	/** 精度半径：应用只把它交给 MyLocationData.Builder.accuracy()，替身不画它，总是 0 */
	public float getRadius() {
		return 0f;
	}
}
