// Stand-in for the Baidu SDK class MapStatusUpdate, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

/**
 * 一次地图状态变化：给的 MapStatus 里没设的项保留地图当前的值（见 MapStatus）。
 */
public class MapStatusUpdate {
	private final MapStatus mStatus;

	MapStatusUpdate(MapStatus status) {
		mStatus = status;
	}

	MapStatus applyTo(MapStatus current) {
		return new MapStatus(mStatus.target != null ? mStatus.target : current.target,
				Float.isNaN(mStatus.zoom) ? current.zoom : mStatus.zoom);
	}
}
