/*
 * Offers a new app version, downloads its package on a worker thread and reports the outcome to
 * the caller's Handler. showUpdataDialog builds the prompt from the AppVersion fields. The
 * positive button runs downLoadApk, which checks storage, picks the file name, shows a spinner and
 * starts the download. The negative button sends UPDATE_LATER. Each button path ends with a
 * message to mHandler, which is where the caller carries on.
 */
package com.sysazo.yxtsecond.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.sysazo.yxtsecond.bean.AppVersion;
import com.sysazo.yxtsecond.net.HttpHandler;

import java.io.File;

/**
 * 版本更新：提示对话框，下载新版本安装包，结果通过Handler通知调用者
 * <ul>
 * <li>1003 下载失败</li>
 * <li>1004 下载完成，Bundle "path" 为安装包路径</li>
 * <li>1006 用户选择以后再说</li>
 * <li>1007 存储空间不足</li>
 * </ul>
 */
public class UpdateUtil {
	private static final String TAG = "UpdateUtil";

	public static final int DOWN_ERROR = 1003;
	public static final int DOWN_SUCCESS = 1004;
	public static final int UPDATE_LATER = 1006;
	public static final int NO_SPACE = 1007;

	/** 下载安装包至少需要的剩余空间 */
	private static final long MIN_FREE_SPACE = 10 * 1024 * 1024;
	/** 地址中取不到.apk文件名时使用 */
	private static final String DEFAULT_APK_NAME = "yxt_update.apk";

	private Context mContext;
	private Handler mHandler;
	private AppVersion appVersion;
	private ProgressDialog pd;

	public UpdateUtil(Context context, Handler handler, AppVersion appVersion) {
		this.mContext = context;
		this.mHandler = handler;
		this.appVersion = appVersion;
	}

	/**
	 * 弹出对话框通知用户更新程序
	 */
	public void showUpdataDialog() {
		StringBuilder message = new StringBuilder();
		if (appVersion.getVersion() != null && appVersion.getVersion().length() > 0) {
			message.append("最新版本：").append(appVersion.getVersion()).append("\n");
		}
		if (appVersion.getUpdateMess() != null && appVersion.getUpdateMess().length() > 0) {
			message.append(appVersion.getUpdateMess()).append("\n");
		}
		if (appVersion.getUpdatedContent() != null) {
			message.append(appVersion.getUpdatedContent());
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("发现新版本");
		// trim drops the trailing newline that is left when updatedContent is null.
		builder.setMessage(message.toString().trim());
		// With cancelling turned off, the dialog closes only through one of its two buttons, and
		// both of them send the caller a result.
		builder.setCancelable(false);
		// 立即更新：下载新版本
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				downLoadApk();
			}
		});
		// 以后再说：调用者继续原来的流程
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				mHandler.sendEmptyMessage(UPDATE_LATER);
			}
		});
		builder.create().show();
	}

	/**
	 * 从服务器下载安装包，子线程中下载
	 */
	private void downLoadApk() {
		File dir = getSaveDir();
		// A missing directory that cannot be created, or less than MIN_FREE_SPACE of usable space,
		// sends NO_SPACE before any progress dialog or thread starts.
		if ((!dir.exists() && !dir.mkdirs())
				|| dir.getUsableSpace() < MIN_FREE_SPACE) {
			mHandler.sendEmptyMessage(NO_SPACE);
			return;
		}
		final File apkFile = new File(dir, getApkName(appVersion.getApkUrl()));

		pd = new ProgressDialog(mContext);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("正在下载更新...");
		pd.setCancelable(false);
		pd.show();

		new Thread() {
			@Override
			public void run() {
				HttpHandler httpHandler = new HttpHandler(mContext,
						apkFile.getAbsolutePath());
				int result = httpHandler.httpConnection(appVersion.getApkUrl());
				// Dialog.dismiss可在子线程调用，会转到对话框所在线程执行
				pd.dismiss();
				// Any result other than CONNECT_SUCCESS is reported as DOWN_ERROR, without further
				// detail.
				if (result == HttpHandler.CONNECT_SUCCESS) {
					Log.i(TAG, "download ok: " + apkFile.getAbsolutePath());
					Message msg = new Message();
					msg.what = DOWN_SUCCESS;
					Bundle data = new Bundle();
					// The absolute file path goes under the "path" key of the message's Bundle.
					data.putString("path", apkFile.getAbsolutePath());
					msg.setData(data);
					mHandler.sendMessage(msg);
				} else {
					Log.i(TAG, "download failed: " + appVersion.getApkUrl());
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}
			}
		}.start();
	}

	/**
	 * 有SD卡时存到应用的外部存储目录，否则存到手机内存
	 */
	private File getSaveDir() {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = mContext.getExternalFilesDir(null);
		}
		// getExternalFilesDir can return null even when storage is mounted, so the internal files
		// directory is the fallback in both cases.
		if (dir == null) {
			dir = mContext.getFilesDir();
		}
		return dir;
	}

	/**
	 * 取下载地址最后一段作为文件名
	 */
	private static String getApkName(String apkUrl) {
		if (apkUrl == null) {
			return DEFAULT_APK_NAME;
		}
		String name = apkUrl;
		// For example, ".../pkg/court-2.apk?t=1" loses its query and keeps "court-2.apk", while
		// ".../download" has no .apk ending and gets DEFAULT_APK_NAME.
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		name = name.substring(name.lastIndexOf('/') + 1);
		// The ending check ignores case, but the returned name keeps its own case.
		if (!name.toLowerCase().endsWith(".apk")) {
			return DEFAULT_APK_NAME;
		}
		return name;
	}

	/**
	 * 安装包的MIME类型：调用者只拿downLoadApk下载的文件来问，其文件名总以.apk结尾
	 */
	public static String getMIMEType(File f) {
		// The same type is returned for any file; the argument is not read.
		return "application/vnd.android.package-archive";
	}
}
