/*
 * Runs a startup screen that shows the splash with a spinning loader and the installed version
 * name. It checks for an app update through HttpFactory.update_client, then opens
 * MainLitigantActivity or LoginActivity depending on the stored isLogin flag. The reply arrives in
 * onFinish, and each step is posted as a code to mHandler so it runs on the main thread. onFinish
 * assigns appVersion, and the handler reads it when it shows the update dialog. Download failure,
 * low storage and "no update" all lead straight to enterMain.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.bean.AppVersion;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.NetworkState;
import com.sysazo.yxtsecond.util.UpdateUtil;

import java.io.File;

public class SplashFayuanActivity extends Activity implements HttpCallback {
	/**
	 * Same tag string as SplashActivity, so both screens' logs appear under one tag.
	 */
	private static final String TAG = "SplashActivity";
	private static final int NET_WORK_ERROR = 0;
	private static final int CHECKVERSION = 0x000d;
	private static final int ENTERMAIN = 0x000e;
	
	private static final int UPDATA_CLIENT = 0x000c;

	private static final int REQUEST_ERROR = 0x000f;

	private Context mContext;
	private TextView tv_version;
	private SharedPreferences sp;
	AppVersion appVersion = null;
	UpdateUtil update = null;
	HttpRequest http;
	/**
	 * Bound to the main looper when the activity is constructed, so callback results are always
	 * handled on the main thread.
	 */
	private  Handler mHandler = new  Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NET_WORK_ERROR:

				finish();
				break;

			case CHECKVERSION:

				initSplash();
				break;

			// Download failure and low storage show a toast, then go on without the update.
			case UpdateUtil.DOWN_ERROR:
				Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG)
						.show();
				enterMain();

				break;

			case UpdateUtil.DOWN_SUCCESS:
				// Only the installer is started; no next step is posted, so enterMain is not
				// called on this path.
				update = new UpdateUtil(mContext, mHandler,
						appVersion);
				String path = msg.getData().getString("path");
				installApk(path);
				break;

			case 1005:
				enterMain();
				break;

			case 1006:
				enterMain();
				break;

			case UpdateUtil.NO_SPACE:
				Toast.makeText(mContext, "手机内存不足，无法下载！", 20).show();
				enterMain();
				break;

			case UPDATA_CLIENT:
				// Here this is the Handler itself, the same object as mHandler; the dialog uses
				// appVersion set in onFinish.
				update = new UpdateUtil(mContext, this,
						appVersion);
				update.showUpdataDialog();
				break;

			case ENTERMAIN:

				enterMain();
				break;
			case REQUEST_ERROR:

				Toast.makeText(mContext, "服务器异常...", 20).show();
				finish();
				break;
			}

						}

	

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_splash);
		mContext = this;
		// Must come before initSplash below, which reads is_auto_update from sp synchronously
		// during onCreate.
		sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		loadSplashView();
		checkNetWork();
		// Runs even when checkNetWork found no network; NET_WORK_ERROR then closes the splash
		// after 4 s.
		initSplash();
	}








	private void checkNetWork() {

		if (!NetworkState.hasNetwork(mContext)) {


			Toast.makeText(mContext, "网络异常,请检查网络...", 2000).show();
			mHandler.sendEmptyMessageDelayed(NET_WORK_ERROR, 4000);


		}

	}



	private void loadSplashView() {
		ImageView view = (ImageView) findViewById(R.id.splash_view);
		view.setBackgroundResource(R.drawable.second_splash);
		ImageView iv_loding = (ImageView) findViewById(R.id.iv_splash_loding);
		Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.second_rotate);
		iv_loding.setAnimation(operatingAnim);

		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText(Constants.getAppVersionName(this) + " 版本");

	}






	private void enterMain() {



		// UserCenterActivity writes false here on logout, so a logged-out user is sent to
		// LoginActivity. A logged-in user opens MainLitigantActivity with an empty "userflag"
		// extra.
		if (sp.getBoolean("isLogin", false)) {
			Intent intent = new Intent();
			intent.putExtra("userflag", "");
			intent.setClass(mContext, MainLitigantActivity.class); 
			startActivity(intent);
			finish();
		}else {
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}


	

	}

	private void initSplash() {
		boolean is_auto_update = sp.getBoolean("is_auto_update", true);
		if (is_auto_update) {
			String versionCode = String.valueOf(Constants.getAppVersionCode(this));
			httpRequest(versionCode);

		} else {
			mHandler.sendEmptyMessageDelayed(1006, 200);
		}



	}

	private void httpRequest(final String versionCode) {


		// Asynchronous: the reply comes back through onFinish with this activity as callback.
		http = HttpFactory.update_client(mContext, this, versionCode);

	}




	public void installApk(String path) {
		File f = new File(path);

		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction("android.intent.action.VIEW");

		String type = UpdateUtil.getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		startActivity(intent);
	}





	@Override
	public void onStart(String type) {

	}

	@Override
	public void onFinish(boolean isSuccess, String respond, String type,
			String urltype) {

		// isSuccess is not checked; with the network up, a failed request or an empty response goes on
		// without an update (without it, the splash closes as checkNetWork set it to).
		if (respond != null && !respond.equals("")) {

			FayuanParser parser = new FayuanParser(mContext, respond);
			appVersion = parser.getAppVersion();


			// An update opens the dialog at once; any other result reaches enterMain through 1006
			// after 200 ms.
			if (null != appVersion && appVersion.isUpdated()) {

				Log.i(TAG, "appVersion: 1");

				Message msg = new Message();
				msg.what = UPDATA_CLIENT;
				msg.obj = appVersion.getUpdatedContent();
				mHandler.sendMessage(msg);


			} else {

				Log.i(TAG, "appVersion: 3");

				mHandler.sendEmptyMessageDelayed(1006, 200);


			}

		} else if (NetworkState.hasNetwork(mContext)) {
			mHandler.sendEmptyMessageDelayed(1006, 200);
		}

	}



	@Override
	public void onCancel(String type) {

	}
}
