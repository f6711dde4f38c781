// Stand-in for the Baidu SDK class BitmapDescriptor, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 标注或信息窗的图：记下它的来源（资源id、Bitmap 或 View 三者之一，其余为 0 / null）。
 */
public class BitmapDescriptor {
	public final int resourceId;
	public final Bitmap bitmap;
	public final View view;

	BitmapDescriptor(int resourceId, Bitmap bitmap, View view) {
		this.resourceId = resourceId;
		this.bitmap = bitmap;
		this.view = view;
	}
}
