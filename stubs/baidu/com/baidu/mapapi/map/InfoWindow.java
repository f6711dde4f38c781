// Stand-in for the Baidu SDK class InfoWindow, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 信息窗：替身只记点击监听（不画图），BaiduMap.performInfoWindowClick 调用它。
 */
public class InfoWindow {

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final OnInfoWindowClickListener listener;

	public InfoWindow(BitmapDescriptor bitmapDescriptor, LatLng position, int yOffset,
			OnInfoWindowClickListener listener) {
		this.listener = listener;
	}
}
