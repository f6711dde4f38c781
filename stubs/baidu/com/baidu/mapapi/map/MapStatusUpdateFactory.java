// Stand-in for the Baidu SDK class MapStatusUpdateFactory, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdateFactory {

	public static MapStatusUpdate newMapStatus(MapStatus status) {
		return new MapStatusUpdate(status);
	}

	/** 只移动中心点，缩放不变 */
	public static MapStatusUpdate newLatLng(LatLng latLng) {
		return new MapStatusUpdate(new MapStatus.Builder().target(latLng).build());
	}
}
