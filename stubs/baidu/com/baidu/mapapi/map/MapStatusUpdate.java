// Stand-in for the Baidu SDK class MapStatusUpdate, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * 一次地图状态变化：没给的中心点（null）或缩放（NaN）保留地图当前的值。
 */
public class MapStatusUpdate {
	private final LatLng mTarget;
	private final float mZoom;

	MapStatusUpdate(LatLng target, float zoom) {
		mTarget = target;
		mZoom = zoom;
	}

	MapStatus applyTo(MapStatus current) {
		return new MapStatus(mTarget != null ? mTarget : current.target,
				Float.isNaN(mZoom) ? current.zoom : mZoom);
	}
}
