// Stand-in for the Baidu SDK class OverlayOptions, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

/**
 * 覆盖物的参数；加到地图上时生成对应的覆盖物（本应用只用标注）。
 */
public abstract class OverlayOptions {

	abstract Marker createMarker();
}
