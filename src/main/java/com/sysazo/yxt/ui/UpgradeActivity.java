/*
 * Shows the newer version and its change notes from the VersionEntity extra, and on confirm hands
 * an AppVersion built from that entity to UpdateUtil together with mHandler. UpdateUtil reports
 * back through mHandler. A finished download is installed through installApk and the screen
 * closes. Declining also closes the screen. Download or storage failures only show a toast, so the
 * user can retry or cancel. The entity is read in onCreate before initView, because initView uses
 * it at once.
 */
package com.sysazo.yxt.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.bean.VersionEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.AppVersion;
import com.sysazo.yxtsecond.util.UpdateUtil;

import java.io.File;

/**
 * 版本升级：显示新版本号与更新内容；“立即升级”交给 UpdateUtil 下载安装包，下载完成后安装。
 * extra "versionEntity"：服务器返回的 VersionEntity。
 */
public class UpgradeActivity extends Activity implements View.OnClickListener {
	private Context mContext;
	private VersionEntity versionEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade);
		mContext = this;
		// Needs a VersionEntity under this key; initView and getAppVersion read from it without
		// checking for null.
		versionEntity = (VersionEntity) getIntent().getSerializableExtra(
				"versionEntity");
		initView();
	}

	private void initView() {
		TextView version = (TextView) findViewById(R.id.tv_version);
		TextView content = (TextView) findViewById(R.id.tv_content);
		version.setText("发现新版本：" + versionEntity.getVersion());
		content.setText(versionEntity.getUpdatedContent());
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			// Each tap builds a new UpdateUtil bound to mHandler, so every result comes back to
			// this activity's handler.
			new UpdateUtil(mContext, mHandler, getAppVersion()).showUpdataDialog();
		} else if (v.getId() == R.id.btn_cancel) {
			finish();
		}
	}

	/**
	 * UpdateUtil 使用的版本信息
	 */
	private AppVersion getAppVersion() {
		// Copies the entity field by field into the type UpdateUtil takes.
		AppVersion appVersion = new AppVersion();
		appVersion.setApkUrl(versionEntity.getApkUrl());
		appVersion.setUpdateMess(versionEntity.getUpdateMess());
		appVersion.setUpdatedContent(versionEntity.getUpdatedContent());
		appVersion.setVersion(versionEntity.getVersion());
		// intValue() unboxes the version code, so the entity must carry one.
		appVersion.setVersionCode(versionEntity.getVersionCode().intValue());
		// Set to true on every call, whatever the entity holds.
		appVersion.setUpdated(true);
		return appVersion;
	}

	public void installApk(String path) {
		File f = new File(path);
		Intent intent = new Intent();
		// Starts the installer in its own task, so it keeps running after the DOWN_SUCCESS branch
		// finishes this activity right after the call.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		// UpdateUtil picks the MIME type from the file, and the intent sends the file URI with
		// that type.
		String type = UpdateUtil.getMIMEType(f);
		intent.setDataAndType(Uri.fromFile(f), type);
		startActivity(intent);
	}

	/**
	 * UpdateUtil 的消息：1003 下载失败，1004 下载完成（Bundle "path"），1006 不升级，1007 存储空间不足
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The handler is created as a field during construction on the main thread, so it is
			// bound to the main looper and Toast and finish run there.
			switch (msg.what) {
			case UpdateUtil.DOWN_ERROR:
				Toast.makeText(mContext, "下载新版本失败", Toast.LENGTH_LONG).show();
				break;
			case UpdateUtil.DOWN_SUCCESS:
				// The install intent is sent before finish, while the activity can still start
				// activities.
				installApk(msg.getData().getString("path"));
				finish();
				break;
			case UpdateUtil.UPDATE_LATER:
				finish();
				break;
			case UpdateUtil.NO_SPACE:
				Toast.makeText(mContext, "手机内存不足，无法下载！", Toast.LENGTH_LONG).show();
				break;
			default:
				break;
			}
		}
	};
}
