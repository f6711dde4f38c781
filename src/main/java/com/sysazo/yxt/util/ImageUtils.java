/*
 * Helpers for an on-disk image cache: a directory path under the JVM temp directory, writing bytes
 * to a file, and converting a Bitmap to PNG bytes.
 */
package com.sysazo.yxt.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缓存文件工具（两套代码共用）
 */
public class ImageUtils {

	/** 缓存目录名，位于java.io.tmpdir下（Android上即应用自己的cache目录） */
	private static final String CACHE_DIR = "yxt_images";

	/**
	 * 图片缓存目录，以 "/" 结尾，调用处直接拼文件名
	 */
	public static String getCacheImgPath() {
		// The directory is not created here; saveImage creates it on the first write into it.
		return new File(System.getProperty("java.io.tmpdir"), CACHE_DIR).getAbsolutePath() + "/";
	}

	/**
	 * 把图片数据写入文件，所在目录不存在时先创建
	 */
	public static void saveImage(String path, byte[] data) throws IOException {
		File file = new File(path);
		File parent = file.getParentFile();
		if (parent != null && !parent.exists()) {
			// The mkdirs result is not checked; if creation fails, the FileOutputStream below
			// throws an IOException.
			parent.mkdirs();
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * Bitmap转PNG字节
	 */
	public static byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the encoder ignores the quality argument 100.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}
}
