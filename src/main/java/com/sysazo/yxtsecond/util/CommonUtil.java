/*
 * Builds paths under the external storage root; the trailing slash lets callers append a file name
 * directly.
 */
package com.sysazo.yxtsecond.util;

import android.os.Environment;

public class CommonUtil {

	/**
	 * 存储根目录，以分隔符结尾
	 */
	public static String getRootFilePath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
	}
}
