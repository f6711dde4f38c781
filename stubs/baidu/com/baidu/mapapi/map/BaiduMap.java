// Stand-in for the Baidu SDK class BaiduMap, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图：记下加上的标注、地图状态、我的位置和显示中的信息窗；
 * performMarkerClick / performInfoWindowClick 代替手指点击，调用登记的监听。
 */
public class BaiduMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final List<Marker> mMarkers = new ArrayList<Marker>();
	// 初始为城市级别的缩放，中心未定
	private MapStatus mMapStatus = new MapStatus(null, 12);
	private MyLocationData mLocationData;
	private InfoWindow mInfoWindow;
	private OnMarkerClickListener mMarkerClickListener;

	// 替身不画定位图层和底图，这两项无事可做
	public void setMyLocationEnabled(boolean enabled) {
	}

	public void setMapType(int type) {
	}

	public void setMapStatus(MapStatusUpdate update) {
		mMapStatus = update.applyTo(mMapStatus);
	}

	// 没有动画，直接到位
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public MapStatus getMapStatus() {
		return mMapStatus;
	}

	/**
	 * Baidu's addOverlay returns the general Overlay type; here it returns the Marker itself,
	 * since every OverlayOptions in this stub can only build a Marker.
	 */
	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.createMarker();
		mMarkers.add(marker);
		return marker;
	}

	public void addOverlays(List<OverlayOptions> options) {
		for (OverlayOptions option : options) {
			addOverlay(option);
		}
	}

	/** 清掉所有标注和信息窗 */
	public void clear() {
		mMarkers.clear();
		mInfoWindow = null;
	}

	/** 当前标注的副本 */
	public List<Marker> getMarkers() {
		return new ArrayList<Marker>(mMarkers);
	}

	public void setMyLocationData(MyLocationData data) {
		mLocationData = data;
	}

	public MyLocationData getLocationData() {
		return mLocationData;
	}

	public void showInfoWindow(InfoWindow infoWindow) {
		mInfoWindow = infoWindow;
	}

	public void hideInfoWindow() {
		mInfoWindow = null;
	}

	/** 显示中的信息窗，没有时为 null */
	public InfoWindow getInfoWindow() {
		return mInfoWindow;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	/** 点击一个标注：交给登记的监听，返回它的结果；没有监听时返回 false */
	public boolean performMarkerClick(Marker marker) {
		if (mMarkerClickListener == null) {
			return false;
		}
		return mMarkerClickListener.onMarkerClick(marker);
	}

	/** 点击显示中的信息窗：调用它的监听 */
	public void performInfoWindowClick() {
		if (mInfoWindow != null && mInfoWindow.listener != null) {
			mInfoWindow.listener.onInfoWindowClick();
		}
	}
}
