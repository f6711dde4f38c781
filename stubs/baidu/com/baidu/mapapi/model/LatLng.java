// Stand-in for the Baidu SDK class LatLng, written for this app; not the vendor's code.
package com.baidu.mapapi.model;

/**
 * 经纬度（纬度在前）。
 */
public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
