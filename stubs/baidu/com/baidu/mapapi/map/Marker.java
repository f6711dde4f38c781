// Stand-in for the Baidu SDK class Marker, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 地图上的一个标注，由 BaiduMap.addOverlay 生成。
 */
public class Marker {
	private final LatLng mPosition;
	private final String mTitle;

	Marker(LatLng position, String title) {
		mPosition = position;
		mTitle = title;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}
}
