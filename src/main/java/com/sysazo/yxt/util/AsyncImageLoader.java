/*
 * Gives callers a drawable for an image URL, either at once from an in-memory map or later through
 * a callback. loadDrawable checks the soft-reference map under its lock. On a miss it starts a
 * thread that fetches through loadImageFromUrl, stores the result, and posts a LoadResult to a
 * main-looper handler, which calls the caller's callback. Both the caller's thread and the
 * download threads use the map, so every access locks on it.
 */
package com.sysazo.yxt.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * 异步加载网络图片（两套代码共用）。
 * 已加载过的图片保存在内存中（软引用），再次请求时直接返回；
 * 否则在后台线程下载，完成后在主线程回调 ImageCallback.imageLoaded(BitmapDrawable)。
 * 下载失败时不回调。
 */
public class AsyncImageLoader {
	private static final String TAG = "AsyncImageLoader";

	/**
	 * Keyed by the exact URL string. Soft references let the garbage collector drop bitmaps under
	 * memory pressure, and after that the next request downloads the image again.
	 */
	private HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

	/**
	 * Bound to the main looper explicitly, so callbacks run on the UI thread whichever thread
	 * created the loader.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			LoadResult result = (LoadResult) msg.obj;
			result.callback.imageLoaded(result.drawable);
		}
	};

	/**
	 * @return 内存中已有的图片，没有则返回null并在后台下载，下载完成后回调callback
	 */
	public Drawable loadDrawable(final String imageUrl, final ImageCallback callback) {
		synchronized (imageCache) {
			SoftReference<Drawable> ref = imageCache.get(imageUrl);
			// An entry whose drawable was collected counts as a miss and falls through to a new
			// download.
			if (ref != null && ref.get() != null) {
				return ref.get();
			}
		}
		// Starts one new thread per miss. Two requests for the same URL made before the first
		// finishes each start a download.
		new Thread() {
			@Override
			public void run() {
				Drawable drawable = loadImageFromUrl(imageUrl);
				if (drawable != null) {
					synchronized (imageCache) {
						imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					}
					LoadResult result = new LoadResult();
					result.callback = callback;
					result.drawable = drawable;
					// One object carries both the callback and the drawable, because a Message has
					// a single obj slot.
					handler.sendMessage(handler.obtainMessage(0, result));
				}
			}
		}.start();
		return null;
	}

	/**
	 * GET图片并解码，失败返回null
	 */
	private static Drawable loadImageFromUrl(String imageUrl) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imageUrl).openConnection();
			conn.setRequestProperty("User-Agent", "Android");
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(60 * 1000);
			conn.setDoInput(true);
			conn.connect();
			// Any status other than 200 is logged and treated as a failure.
			if (conn.getResponseCode() != 200) {
				Log.e(TAG, "the code is ---> " + conn.getResponseCode() + " " + imageUrl);
				return null;
			}
			InputStream is = conn.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			is.close();
			// decodeStream returns null for data it cannot decode, which also counts as a failure.
			if (bitmap == null) {
				return null;
			}
			return new BitmapDrawable(bitmap);
		} catch (Exception e) {
			Log.e(TAG, "load image fail: " + imageUrl + " " + e);
			return null;
		} finally {
			// Disconnect runs on every path, including the early returns and the exception.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static class LoadResult {
		ImageCallback callback;
		Drawable drawable;
	}

	/**
	 * 图片下载完成的回调，在主线程执行
	 */
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable);
	}
}
