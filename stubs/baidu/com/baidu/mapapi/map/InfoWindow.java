// Stand-in for the Baidu SDK class InfoWindow, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 信息窗：图、位置、纵向偏移和点击监听；BaiduMap.performInfoWindowClick 调用监听。
 */
public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	public final BitmapDescriptor bitmapDescriptor;
	public final LatLng position;
	public final int yOffset;
	final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset,
			OnInfoWindowClickListener listener) {
		this.bitmapDescriptor = bitmapDescriptor;
		this.position = position;
		this.yOffset = yOffset;
		this.listener = listener;
	}
}
