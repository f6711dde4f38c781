// Stand-in for the Baidu SDK class MyLocationData, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

/**
 * 定位图层的数据：替身只记位置（精度和方向不画，不记）。
 */
public class MyLocationData {
	public final double latitude;
	public final double longitude;

	MyLocationData(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static class Builder {
		private double mLatitude;
		private double mLongitude;

		public Builder latitude(double latitude) {
			mLatitude = latitude;
			return this;
		}

		public Builder longitude(double longitude) {
			mLongitude = longitude;
			return this;
		}

		public Builder accuracy(float accuracy) {
			return this;
		}

		public Builder direction(float direction) {
			return this;
		}

		public MyLocationData build() {
			return new MyLocationData(mLatitude, mLongitude);
		}
	}
}
