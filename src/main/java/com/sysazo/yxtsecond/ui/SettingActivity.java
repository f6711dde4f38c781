/*
 * Settings screen with two switches stored as booleans in config.xml, a manual update check and a
 * link to FeedbackActivity. The update check calls HttpChannel on a background thread and parses
 * the reply with FayuanParser into appVersion. It then posts a result code to mHandler, which
 * dismisses the progress dialog and shows either UpdateUtil's upgrade dialog or a toast. mHandler
 * also receives UpdateUtil's download results and, on success, opens the downloaded file for
 * install. The HttpCallback reply path parses with JsonParser instead and opens UpgradeActivity
 * when the server's version code is higher.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxt.ui.UpgradeActivity;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.bean.AppVersion;
import com.sysazo.yxt.bean.VersionEntity;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpChannel;
import com.sysazo.yxtsecond.net.HttpConfigUrl;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.NetworkState;
import com.sysazo.yxtsecond.util.UpdateUtil;

import java.io.File;

public class SettingActivity extends Activity implements View.OnClickListener,HttpCallback,CompoundButton.OnCheckedChangeListener {
	private Context mContext;
	private static final String TAG = "SettingActivity";
	HttpRequest http;
	/**
	 * Mirror the is_auto_update and is_auto_push preferences.
	 */
	private CheckBox mAutoUpdate,mPush;
	private SharedPreferences mSPreferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_main_setting);
		mContext = SettingActivity.this;
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_title_left).setOnClickListener(this);
		findViewById(R.id.tv_setting_update).setOnClickListener(this);
		findViewById(R.id.tv_setting_feedback).setOnClickListener(this);
		mAutoUpdate = (CheckBox) findViewById(R.id.cb_setting_update);
		mPush = (CheckBox) findViewById(R.id.cb_setting_push);
		TextView version = (TextView) findViewById(R.id.tv_setting_version);
		version.setText("版本号：" + Constants.getAppVersionName(this));
		// Runs before the change listeners are attached, so restoring the saved states does not
		// write them back again.
		initSpData();
		mAutoUpdate.setOnCheckedChangeListener(this);
		mPush.setOnCheckedChangeListener(this);
	}
	
	/**
	 * Writes one boolean synchronously; mSPreferences must already have been opened by initSpData.
	 */
	private void writeSpStatu(String key,boolean value){
		SharedPreferences.Editor editor = mSPreferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	private void initSpData(){
		mSPreferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		// Both switches default to on when the key has never been written.
		boolean isAutoUpdate = mSPreferences.getBoolean("is_auto_update",true);
        boolean isAutoPush = mSPreferences.getBoolean("is_auto_push",true);
        if (isAutoUpdate) {
        	mAutoUpdate.setChecked(true);
		}else{
			mAutoUpdate.setChecked(false);
		}
        if (isAutoPush) {
        	mPush.setChecked(true);
		}else{
			mPush.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_title_left) {
			finish();
		} else if (v.getId() == R.id.tv_setting_update) {
			String versionCode = String.valueOf(Constants.getAppVersionCode(this));
			// createPD must run before showPD and before the handler's dismissPD calls, since pd
			// starts as null.
			if(NetworkState.hasNetwork(mContext)){
				createPD();
				showPD();
				Log.i(TAG, "versionCode"+versionCode);
				checkUpdate(versionCode);
			}else{
				Toast.makeText(this,"网络不可用，请检查网络！",Toast.LENGTH_SHORT).show();
			}
			
			Log.i(TAG, "versionCode");
		} else if (v.getId() == R.id.tv_setting_feedback) {
			startActivity(new Intent(this, FeedbackActivity.class));
		}
	}
	
	private void checkUpdate(final String versionCode) {
		// The network call runs off the UI thread, and results reach the UI only through mHandler.
		new Thread() {
			@Override
			public void run() {
				String url = HttpConfigUrl.update_client(mContext,
						versionCode);
				Log.i(TAG, "url: " + url);
				HttpChannel mHttpChannel = HttpChannel.getHttpChannel();
				final String respond = mHttpChannel.getRespond(url);
				// A null or empty reply counts as a network error (LOAD_NOCOURT); a parsed reply
				// without an update flag gives NO_NEW_VERSION.
				if (respond != null && !respond.equals("")) {
					FayuanParser parser = new FayuanParser(mContext, respond);
					appVersion = parser.getAppVersion();
					Log.i(TAG, "appVersion: "+appVersion);
					if (appVersion != null && appVersion.isUpdated()) {
						Message msg = new Message();
						msg.what = UPDATA_CLIENT;
						msg.obj = appVersion.getUpdatedContent();
						mHandler.sendMessage(msg);
					} else {
						mHandler.sendEmptyMessageDelayed(NO_NEW_VERSION, 20);
					}

				} else {
					mHandler.sendEmptyMessageDelayed(LOAD_NOCOURT, 20);
				}
			}
		}.start();
	}
	
	/**
	 * Written by the worker thread before it posts UPDATA_CLIENT, then read by the handler when it
	 * builds UpdateUtil.
	 */
	AppVersion appVersion = null;
	UpdateUtil update = null;
	/**
	 * Message codes for mHandler; the same switch also handles UpdateUtil's DOWN_ERROR,
	 * UPDATE_LATER, NO_SPACE and DOWN_SUCCESS codes.
	 */
	private static final int UPDATA_CLIENT = 11;
	private static final int NO_NEW_VERSION = 0;
	private static final int LOAD_NOCOURT = 12;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_CLIENT:
				dismissPD();
				Log.i(TAG, "UPDATA_CLIENT");
				//对话框通知用户升级程序
				update = new UpdateUtil(mContext, this, appVersion);
				update.showUpdataDialog();
				break;
			case NO_NEW_VERSION:
				dismissPD();
				Toast.makeText(mContext, "当前已经是最新版本！", Toast.LENGTH_SHORT).show();
				break;
			case LOAD_NOCOURT:
				dismissPD();
				Toast.makeText(mContext, "网络错误，请检查网络！",
						Toast.LENGTH_SHORT).show();
				break;
			case UpdateUtil.DOWN_ERROR:
				Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
				break;
			case UpdateUtil.UPDATE_LATER:
				dismissPD();
				break;
			case UpdateUtil.NO_SPACE:
				Toast.makeText(mContext, "手机内存不足，无法下载！", 20).show();
				break;
			case UpdateUtil.DOWN_SUCCESS:
				update = new UpdateUtil(mContext, mHandler, appVersion);
				// The downloaded file's path arrives in the message Bundle under "path".
				String path = msg.getData().getString("path");
				// 安装应用
				installApk(path);
				break;
			}
		}

	};

	/**
	 * Hands the file to the system with ACTION_VIEW and the MIME type from UpdateUtil.getMIMEType;
	 * NEW_TASK lets it open as its own task.
	 */
	public void installApk(String path) {
		File f = new File(path);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = UpdateUtil.getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		startActivity(intent);
	}

	private void httpRequest(String versionCode) {
		http = HttpFactory.update_client(mContext, this, versionCode);
	}

	@Override
	public void onStart(String threadName) {
		
	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		// Failures and parse errors produce no message; only a strictly higher server version
		// opens UpgradeActivity, e.g. installed 5 against server 6, while 6 against 6 does
		// nothing.
		if (success) {
			try {
				JsonParser parser = new JsonParser(this, respond);
				VersionEntity versionEntity = parser.getAppVersion();
				if (Constants.getAppVersionCode(this) < versionEntity
						.getVersionCode()) {
					Intent intent = new Intent();
					intent.putExtra("versionEntity", versionEntity);
					intent.setClass(this, UpgradeActivity.class);
					startActivity(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCancel(String threadName) {

	}
	protected ProgressDialog pd;
	/* 显示加载对话框 */
	public void showPD() {
		pd.setMessage("正在处理，请稍候...");
		if (!pd.isShowing())
			pd.show();
	}
	public void createPD() {
		// When this screen sits inside a parent activity, the dialog is built on the parent
		// instead.
		if (getParent() != null)
			pd = new ProgressDialog(getParent());
		else
			pd = new ProgressDialog(this);
		pd.setTitle("提示");
	}
	public void dismissPD() {
		if (pd.isShowing())
			pd.dismiss();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saves the new state under the same key that initSpData reads back.
		if (buttonView.getId() == R.id.cb_setting_update) {
			if (isChecked) {
				writeSpStatu("is_auto_update", true);
			}else{
				writeSpStatu("is_auto_update", false);
			}
		}else if (buttonView.getId() == R.id.cb_setting_push) {
			if (isChecked) {
				writeSpStatu("is_auto_push", true);
			}else{
				writeSpStatu("is_auto_push", false);
			}
		}
	}

}
