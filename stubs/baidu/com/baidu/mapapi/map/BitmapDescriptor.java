// Stand-in for the Baidu SDK class BitmapDescriptor, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

/**
 * 标注或信息窗的图。替身不画图，只是占位。
 */
public class BitmapDescriptor {
	BitmapDescriptor() {
	}
}
