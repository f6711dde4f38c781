// Stand-in for the Baidu SDK class MyLocationData, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

/**
 * 定位图层的数据：位置、精度（米）和方向（度）。
 */
public class MyLocationData {
	public final double latitude;
	public final double longitude;
	public final float accuracy;
	public final float direction;

	MyLocationData(double latitude, double longitude, float accuracy, float direction) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.accuracy = accuracy;
		this.direction = direction;
	}

	public static class Builder {
		private double mLatitude;
		private double mLongitude;
		private float mAccuracy;
		private float mDirection;

		public Builder latitude(double latitude) {
			mLatitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			mLongitude = longitude;
			return this;
		}

		public Builder accuracy(float accuracy) {
			mAccuracy = accuracy;
			return this;
		}

		public Builder direction(float direction) {
			mDirection = direction;
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(mLatitude, mLongitude, mAccuracy, mDirection);
		}
	}
}
