// Stand-in for the Baidu SDK class BDLocation, written for this app; not the vendor's code.
package com.baidu.location;

/**
 * 一次定位结果：纬度、经度和精度半径（米）。
 */
public class BDLocation {
	private final double mLatitude;
	private final double mLongitude;
	private final float mRadius;

	public BDLocation(double latitude, double longitude, float radius) {
		mLatitude = latitude;
		mLongitude = longitude;
		mRadius = radius;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public float getRadius() {
		return mRadius;
	}
}
