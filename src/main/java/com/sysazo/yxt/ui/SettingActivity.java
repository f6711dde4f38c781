/*
 * Runs the settings screen: a back button, a feedback entry, an auto-update checkbox stored in the
 * private preferences file "config.xml", and a manual version check. The check reads the installed
 * version code, shows a progress dialog, queries the server on a worker thread and posts the
 * outcome to mHandler, which dismisses the dialog and either shows a toast or hands appVersion to
 * UpdateUtil for the upgrade dialog. Download results come back to the same handler, and
 * DOWN_SUCCESS launches the installer for the downloaded path. onFinish is a separate HttpRequest
 * callback that opens UpgradeActivity when the server reports a newer version code.
 */
package com.sysazo.yxt.ui;

import android.annotation.SuppressLint;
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

import com.sysazo.yxtsecond.bean.AppVersion;
import com.sysazo.yxt.bean.VersionEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.FayuanParser;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpChannel;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxtsecond.util.NetworkState;
import com.sysazo.yxt.util.Tools;
import com.sysazo.yxtsecond.ui.FeedbackActivity;
import com.sysazo.yxtsecond.util.UpdateUtil;

import java.io.File;

public class SettingActivity extends Activity implements View.OnClickListener,
		HttpCallback {
	private static final String TAG = "SettingActivity";

	private SharedPreferences mSPreferences;
	private Context mContext;
	private static final int UPDATA_CLIENT = 11;
	private static final int LOAD_FAIL = 12;

	protected ProgressDialog pd;
	
	private CheckBox mPush;
	private CheckBox mAutoUpdate;
	/**
	 * Written by the worker thread in checkUpdate and read on the main thread when mHandler builds
	 * the UpdateUtil.
	 */
	AppVersion appVersion = null;
	UpdateUtil update = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_setting);
		mContext = this;
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_title_left).setOnClickListener(this);
		findViewById(R.id.tv_setting_update).setOnClickListener(this);
		findViewById(R.id.tv_setting_feedback).setOnClickListener(this);
		mAutoUpdate = (CheckBox) findViewById(R.id.cb_setting_update);
		TextView version = (TextView) findViewById(R.id.tv_setting_version);
		version.setText("版本号：" + Tools.getAppVersionName(this));
		// The saved state is applied before setListener attaches the listener, so the initial
		// setChecked doesn't write the value back; mAutoUpdate must already be looked up.
		initSpData();
		setListener();
	}

	/**
	 * 监听checkbox控件
	 */
	private void setListener() {
		mAutoUpdate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					writeSpStatu("is_auto_update", true);
				} else {
					writeSpStatu("is_auto_update", false);
				}

			}
		});
	}

	/**
	 * 操作SharedPreferences
	 * 
	 * @param key
	 *            控件对应的键
	 * @param flag
	 *            控件状态的取值
	 */
	private void writeSpStatu(String key, boolean flag) {
		// commit writes synchronously, so the stored value matches the checkbox before this method
		// returns.
		SharedPreferences.Editor editor = mSPreferences.edit();
		editor.putBoolean(key, flag);
		editor.commit();
	}

	/**
	 * 初始化控件状态
	 */
	private void initSpData() {
		mSPreferences = getSharedPreferences("config.xml", MODE_PRIVATE);
		// Defaults to true, so the box starts checked until the user first unchecks it.
		boolean autoupdateFlag = mSPreferences.getBoolean("is_auto_update",
				true);
		mSPreferences.getBoolean("is_auto_push", true);
		if (autoupdateFlag) {
			mAutoUpdate.setChecked(true);
		} else {
			mAutoUpdate.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_left:
			finish();
			break;
		case R.id.tv_setting_update:
			String versionCode = String.valueOf(Tools.getAppVersionCode(this));
			if (NetworkState.hasNetwork(mContext)) {
				// A new dialog is created on every tap; showPD needs it to exist.
				createPD();
				showPD();
				Log.i(TAG, "versionCode" + versionCode);
				checkUpdate(versionCode);
			} else {
				Toast.makeText(this, "网络不可用，请检查网络！", Toast.LENGTH_SHORT).show();
			}
			Log.i(TAG, "versionCode");
			break;
		case R.id.tv_setting_feedback:
			startActivity(new Intent(this, FeedbackActivity.class));
			break;

		default:
			break;
		}
	}

	private void checkUpdate(final String versionCode) {

		// The request runs off the main thread; every outcome reaches the UI only as a message to
		// mHandler.
		new Thread() {
			public void run() {
				int id = 211;
				String channel = "method=update_client" // 版本检查模块
						+ "&ver=1.0" + "&uid=" + id + "&versionCode="
						+ versionCode;
				String url = Tools.getHostUrl(mContext) + channel;
				Log.i(TAG, "url: " + url);
				HttpChannel channel1 = HttpChannel.getHttpChannel();
				String respond = channel1.getRespond(url);
				FayuanParser parser = new FayuanParser(mContext, respond);
				appVersion = parser.getAppVersion();
				Log.i(TAG, "appVersion: " + appVersion);
				// An empty reply sends LOAD_FAIL, an update flagged by the parsed AppVersion sends
				// UPDATA_CLIENT with the update notes, and anything else sends code 1006, shown as
				// "already latest".
				if (respond.equals("")) {// 没有取到版本信息
					mHandler.sendEmptyMessageDelayed(LOAD_FAIL, 20);
				} else if (appVersion != null && appVersion.isUpdated()) {
					Message msg = new Message();
					msg.what = UPDATA_CLIENT;
					msg.obj = appVersion.getUpdatedContent();
					mHandler.sendMessage(msg);
				} else {
					mHandler.sendEmptyMessageDelayed(1006, 20);
				}

			}
		}.start();
	}

	/**
	 * Opens the file with ACTION_VIEW and the MIME type UpdateUtil derives from it; NEW_TASK is
	 * added to the intent before it starts.
	 */
	public void installApk(String path) {
		File f = new File(path);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = UpdateUtil.getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		startActivity(intent);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATA_CLIENT:
				dismissPD();
				Log.i(TAG, "UPDATA_CLIENT");
				// 对话框通知用户升级程序(此处为弹出一个对话框)
				update = new UpdateUtil(mContext, this, appVersion);
				update.showUpdataDialog();

				break;
			case UpdateUtil.DOWN_ERROR:
				Toast.makeText(getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show();
				break;
			case UpdateUtil.DOWN_SUCCESS:
				update = new UpdateUtil(mContext, mHandler, appVersion);
				// The downloaded file's path arrives in the message's Bundle under "path".
				String path = msg.getData().getString("path");
				installApk(path);
				break;
			case 1006:
				dismissPD();
				Toast.makeText(mContext, "当前已经是最新版本", Toast.LENGTH_SHORT).show();
				break;
			case LOAD_FAIL:
				dismissPD();
				Toast.makeText(mContext, "网络错误，请检查网络！", Toast.LENGTH_SHORT).show();
				break;
			case UpdateUtil.NO_SPACE:
				Toast.makeText(mContext, "手机内存不足，无法下载！", 20).show();
				break;
			default:
				break;
			}

		}

	};

	// 版本更新
	private void httpRequest(int id, int versionCode) {
		String channel = "method=update_client" + "&ver=1.0" + "&uid=" + id
				+ "&versionCode=" + versionCode;
		String url = Tools.getHostUrl(mContext) + channel;
		HttpRequest httprequest = new HttpRequest(url, null);
		httprequest.setHttpCallback(this);
		httprequest.start();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName) {
		if (success) {
			try {

				JsonParser parser = new JsonParser(this, respond);

				VersionEntity versionEntity = parser.getAppVersion();

				// Only a server version code strictly greater than the installed one opens
				// UpgradeActivity; equal or lower does nothing, and failed requests are ignored.
				if (Tools.getAppVersionCode(this) < versionEntity
						.getVersionCode().intValue()) {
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

	public void showPD() {
		pd.setMessage("正在处理，请稍候...");
		// Guards against showing the same dialog twice when showPD is called again.
		if (!pd.isShowing()) {
			pd.show();

		}

	}

	public void createPD() {
		// When this activity is embedded in a parent activity, the dialog is built on the parent's
		// context instead of this one.
		if (getParent() != null) {
			pd = new ProgressDialog(getParent());
		} else {
			pd = new ProgressDialog(this);
		}
		pd.setTitle("提示");
	}

	public void dismissPD() {
		// Checking for null lets the handler's failure cases call this even if no dialog was ever
		// created.
		if (pd != null && pd.isShowing()) {
			pd.dismiss();
		}

	}
}
