/*
 * Has no fields or methods; the constructor does not store the context it receives.
 */
package com.sysazo.yxt.cache;

import android.content.Context;

/**
 * 列表适配器持有的图片加载器。
 * 目前列表行不加载图片，调用方只创建它并通过getImageLoader()交出，没有别的方法被用到。
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}
}
