// Stand-in for the Baidu SDK class BitmapDescriptorFactory, written for this app; not the vendor's code.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Every method ignores its argument and returns an empty placeholder, while Baidu's factory builds
 * the image from the resource, bitmap or view.
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromBitmap(Bitmap bitmap) {
		return new BitmapDescriptor();
	}

	public static BitmapDescriptor fromView(View view) {
		return new BitmapDescriptor();
	}
}
