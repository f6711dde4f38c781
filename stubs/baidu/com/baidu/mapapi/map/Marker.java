// Stand-in for the Baidu SDK class Marker, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图上的一个标注，由 BaiduMap.addOverlay 生成。
 */
public class Marker {
	private final LatLng mPosition;
	private final BitmapDescriptor mIcon;
	private final String mTitle;

	Marker(LatLng position, BitmapDescriptor icon, String title) {
		mPosition = position;
		mIcon = icon;
		mTitle = title;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public BitmapDescriptor getIcon() {
		return mIcon;
	}

	public String getTitle() {
		return mTitle;
	}
}
