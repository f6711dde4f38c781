/*
 * Shows the splash screen, loads the bottom-navigation channels over HTTP and saves them locally,
 * then checks for a newer client before opening the home screen. Network and worker-thread results
 * come back as message codes to mHandler, which runs on the main thread and decides each next
 * step. A successful channel load posts CHECKVERSION, which leads to initSplash, then the
 * background version check, and finally either the update dialog or enterMain. Failures post
 * delayed messages that show a toast and close the splash after four seconds. A downloaded update
 * is installed only if its signing certificates match this app's.
 */
package com.sysazo.yxt.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxtsecond.bean.AppVersion;
import com.sysazo.yxt.bean.ParentChannelEntity;
import com.sysazo.yxt.bean.SoftwearInfo;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.FayuanParser;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.db.NavigationDao;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpChannel;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.util.NetworkState;
import com.sysazo.yxt.util.Tools;
import com.sysazo.yxtsecond.util.UpdateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * 闪屏页
 * 
 */
public class SplashActivity extends Activity implements HttpCallback {
	private static final String TAG = "SplashActivity";
	private SharedPreferences sp;
	UpdateUtil update = null;
	private Context mContext;
	private static final int UPDATA_CLIENT = 12;// 有新版本
	private static final int CHECKVERSION = 13;// 检查版本
	private static final int NET_WORK_ERROR = 0;// 网络异常
	private static final int REQUEST_ERROR = 14;// 请求异常
	HttpRequest httprequest;
	ArrayList<ParentChannelEntity> mChannelList;
	private TextView tv_version;

	/**
	 * Every outcome of the splash lands here on the main thread. Codes without named constants
	 * (1005, 1006) are matched by value, so any sender must use the same numbers.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NET_WORK_ERROR:
				Log.i(TAG, "网络异常,请检查网络...");
				Toast.makeText(mContext, "网络异常,请检查网络...", 20).show();
				finish();
				break;
			case UPDATA_CLIENT:
				Log.i(TAG, "UPDATA_CLIENT");
				// Here `this` is the handler itself, so UpdateUtil reports download results back
				// into this same switch (DOWN_SUCCESS, DOWN_ERROR, NO_SPACE).
				update = new UpdateUtil(mContext, this, appVersion);
				update.showUpdataDialog();
				break;
			case UpdateUtil.DOWN_SUCCESS:// 下载完成，安装新版本
				String path = msg.getData().getString("path");
				update = new UpdateUtil(mContext, mHandler, appVersion);
				// finish() inside enterMain does not stop this method, so installApk still runs
				// after the home screen has been started.
				enterMain();
				installApk(path);
				break;
			case 1005:
				finish();
				break;
			case CHECKVERSION:
				initSplash();
				break;
			case REQUEST_ERROR:
				Toast.makeText(mContext, "服务器异常...", 20).show();
				finish();
				break;
			case UpdateUtil.DOWN_ERROR:// 下载失败
				Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
				enterMain();
				break;
			case 1006:// 无需更新
				enterMain();
				break;
			case UpdateUtil.NO_SPACE:// 存储空间不足
				Toast.makeText(mContext, "手机内存不足，无法下载！", 20).show();
				enterMain();
				break;
			default:
				break;
			}
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mContext = this;
		loadSplashView();
		checkNetWork();
		initData();
		// sp is read only in initSplash, which is reached through a handler message, so it is
		// always assigned before that read even though it is set after the request starts.
		sp = getSharedPreferences("config.xml", MODE_PRIVATE);
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, so the
			// uninstall dialog appears only while the separate case-query package is still
			// installed.
			PackageInfo packageInfo = getPackageManager().getPackageInfo("com.sysazo.yxtsecond.court", 0);
			if (packageInfo != null) {
				//弹出对话框
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("更新提示");
				builder.setMessage("本次升级版本合并诉讼服务和案件查询，需要先卸载案件查询后再使用！");
				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_DELETE);
						Uri packageURI = Uri.parse("package:com.sysazo.yxtsecond.court");
						intent.setData(packageURI);
						startActivity(intent);   
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
	}

	private boolean CheckInstall(String packageName) {
		// Any exception, including a missing package, leaves the result false; true only when
		// package info comes back non-null.
		boolean checkResult = false;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName,
					0);

			if (packageInfo == null) {
				checkResult = false;
			} else {
				checkResult = true;
			}
		} catch (Exception pe) {

		}
		return checkResult;
	}

	private void checkNetWork() {
		// 判断网络状态
		if (!NetworkState.hasNetwork(mContext)) {
			Log.i(TAG, "网络异常");
			Toast.makeText(mContext, "网络异常,请检查网络...", 2000).show();
			// 4秒后提示并退出
			mHandler.sendEmptyMessageDelayed(NET_WORK_ERROR, 4000);
		} else {
			Log.i(TAG, "网络正常");
		}
	}

	private void initData() {
		String url = "";

		// 底部导航url
		if (Constants.isCountInfter) {
			url = Tools.getHostUrl(mContext) + "method=get_channel&ver=1.0&uid=211&fayuan=true";
		} else {
			url = Tools.getHostUrl(mContext) + "method=get_navigation" + Tools.getJsonInterfaceBasicInfo(mContext);
		}
		Log.i(TAG, "底部导航url-------" + url);
		httprequest = new HttpRequest(url, null);
		httprequest.setHttpCallback(this);
		httprequest.start();
	}

	private void loadSplashView() {
		ImageView imageView = (ImageView) findViewById(R.id.splash_view);
		imageView.setBackgroundResource(R.drawable.splash);
		ImageView imageView2 = (ImageView) findViewById(R.id.iv_splash_loding);
		Animation rotate = AnimationUtils.loadAnimation(this, R.anim.rotate);
		imageView2.setAnimation(rotate);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText(Tools.getAppVersionName(this) + " 版本");
	}

	/**
	 * 拦截按键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is swallowed so the splash cannot be left mid-check: it skips the default handling,
		// which would track the key and close the splash on its release. Other keys return false
		// after the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		super.onKeyDown(keyCode, event);
		return false;
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		Log.i(TAG, "onFinish");
		// The request is cancelled before parsing. All UI work is done by posting to mHandler
		// rather than touching views here.
		httprequest.cancel();
		if (success) {
			try {
				JsonParser mParser = new JsonParser(this, respond);
				SoftwearInfo softInfo = mParser.getsoftwareinfo();
				Log.i(TAG, "softInfo:  " + softInfo.toString());
				// 获得底部导航栏数据,存放到数据库中
				mChannelList = (ArrayList<ParentChannelEntity>) softInfo
						.getChannelList();

				if (mChannelList != null && mChannelList.size() > 0) {
					// The stored navigation is replaced only when at least one channel arrived, so
					// an empty list keeps the previous rows.
					insertNavigationList();
				}
				mHandler.sendEmptyMessageDelayed(CHECKVERSION, 100);
			} catch (Exception e) {
				e.printStackTrace();
				// A parse failure, including a null softInfo, is treated as a server error rather
				// than a network error.
				mHandler.sendEmptyMessageDelayed(REQUEST_ERROR, 4000);
			}
		} else {
			mHandler.sendEmptyMessageDelayed(NET_WORK_ERROR, 4000);
		}
	}

	/**
	 * 将底部导航信息存储在数据库中
	 */
	private void insertNavigationList() {
		NavigationDao mDao = new NavigationDao(mContext);
		// The delete and every insert share one transaction, so a failure part-way through rolls
		// back to the old rows.
		mDao.beginTransaction();
		try {
			mDao.delete();
			for (ParentChannelEntity channelInfo : mChannelList) {
				mDao.insert(channelInfo.getChannelId(), channelInfo.getChannelName());
			}
			mDao.setTransactionSuccessful();
		} finally {
			mDao.endTransaction();
		}

	}

	/**
	 * 安装apk
	 * 
	 * @param path
	 */
	public void installApk(String path) {

		File f = new File(path);
		if (!hasSameSignature(f)) {
			Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
			f.delete();
			return;
		}
		Intent intent = new Intent();
		// NEW_TASK lets the installer start even though the splash has already called finish()
		// through enterMain.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = UpdateUtil.getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		startActivity(intent);

	}

	private boolean hasSameSignature(File apk) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo selfInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Missing signature data on either side counts as a mismatch, so installApk deletes
			// the file instead of installing it.
			if (archiveInfo == null || archiveInfo.signatures == null || selfInfo.signatures == null) {
				return false;
			}
			Signature[] archiveSigs = archiveInfo.signatures;
			Signature[] selfSigs = selfInfo.signatures;
			// Arrays.equals compares element by element, so count and order must both match: one
			// archive signature equal to the single installed one gives true, while an empty
			// archive array gives false.
			return archiveSigs.length > 0 && Arrays.equals(archiveSigs, selfSigs);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Finishing after startActivity keeps the splash out of the back stack.
	 */
	private void enterMain() {
		if (Constants.isCountInfter) {
			startActivity(new Intent(this, HomeNewActivity.class));
			finish();
		} else {
			startActivity(new Intent(this, HomeActivity.class));
			finish();
		}
	}

	private void initSplash() {
		// 做检查更新
		boolean isAutoUpdate = sp.getBoolean("is_auto_update", true);
		if (isAutoUpdate) {
			String versionCode = String.valueOf(Tools.getAppVersionCode(this));
			checkVersion(versionCode);
		} else {
			// 1006 leads to enterMain after 200 ms, skipping the network check.
			mHandler.sendEmptyMessageDelayed(1006, 200);
		}
	}

	private void checkVersion(final String versionCode) {
		// The blocking HTTP call runs on a plain thread. Only messages cross back to the main
		// thread.
		new Thread() {
			public void run() {
				String url = Tools.getHostUrl(mContext) + "method=update_client&ver=1.0&uid=211&versionCode="
						+ versionCode;
				Log.i(TAG, url);
				HttpChannel.getHttpChannel();
				String responStr = HttpChannel.getRespond(url);
				FayuanParser parser = new FayuanParser(mContext, responStr);
				// The result is stored in the field because the handler reads appVersion, not
				// msg.obj, when it builds the update dialog or installer.
				appVersion = parser.getAppVersion();
				Log.i(TAG, "appVersion: " + appVersion);
				if (appVersion != null && appVersion.isUpdated()) {
					Log.i(TAG, "appVersion: " + 1);
					Message msg = new Message();
					msg.what = UPDATA_CLIENT;
					msg.obj = appVersion.getUpdatedContent();
					mHandler.sendMessage(msg);
				} else {
					Log.i(TAG, "appVersion: " + 3);
					// A null result, such as an unparseable response, takes the same route as "no
					// update" and opens the home screen.
					mHandler.sendEmptyMessageDelayed(1006, 200);
				}

			}
		}.start();
	}

	/**
	 * Written by the checkVersion worker thread and read by mHandler for UPDATA_CLIENT and
	 * DOWN_SUCCESS.
	 */
	AppVersion appVersion = null;
}
