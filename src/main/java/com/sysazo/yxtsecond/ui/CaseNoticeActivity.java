/*
 * Lists the user's case notifications. onCreate requests them once, and onFinish parses the reply
 * with FayuanParser and fills the ListView. The adapter is handed mHandler and the account values,
 * and message 80 on that handler carries a case id and a notification and opens
 * NotificationContentActivity with them. onResume asks a non-empty adapter to update itself when
 * the screen returns.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.NotificationAdapter_2;
import com.sysazo.yxtsecond.bean.CaseNotification;
import com.sysazo.yxtsecond.bean.Notification;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;

import java.util.List;

public class CaseNoticeActivity extends Activity implements OnClickListener,
		HttpCallback {
	private static final String TAG = "CaseNoticeActivity";

	private static final int LOAD_LISTS = 12;
	private int channelId;
	private String channelName;

	private Context mContext;
	List<CaseNotification> caseList;

	HttpRequest http;
	private SharedPreferences sp;

	NotificationAdapter_2 adapter;

	private ListView mListView;
	private TextView tv_loading;

	private Animation animation;

	FayuanParser parser;

	/**
	 * 消息处理回调函数
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Message 80 carries the case id in obj and a Notification under "Notification" in its
			// data bundle; the notification's id and type are forwarded with the case id.
			case 80:
				String caseid = (String) msg.obj;
				Bundle bundle = msg.getData();
				Notification notification = (Notification) bundle
						.getSerializable("Notification");
				String pid = notification.getId();
				String type = notification.getType();
				Intent intent = new Intent();
				intent.putExtra("id", pid);
				intent.putExtra("caseid", caseid);
				intent.putExtra("type", type);
				intent.setClass(mContext, NotificationContentActivity.class);
				startActivity(intent);
				break;

			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_case_notice);
		mContext = this;

		Intent intent = getIntent();
		// Without the extra, channelId keeps its field default of 0.
		channelId = intent.getIntExtra("channelId", channelId);
		channelName = intent.getStringExtra("channelName");

		initView();
		sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);

		httpRequest();
	}

	private void httpRequest() {

		// The request uses only the account values in Constants; channelId and channelName do not
		// affect it.
		http = HttpFactory.listCaseNotification(mContext, this,
				Constants.userId, Constants.pwd, Constants.userflag);
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		mListView = (ListView) findViewById(R.id.lv_notification);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		}
	}

	@Override
	public void onStart(String threadName) {

	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		if (success) {
			Log.i(TAG, "succes");
			try {
				// Loading text is hidden before parsing, so an empty or unparseable reply leaves a
				// blank list, and parse exceptions are only printed.
				tv_loading.setVisibility(View.GONE);
				Log.i(TAG, "respond:  " + respond);
				parser = new FayuanParser(mContext, respond);
				caseList = parser.getCaseNotificationList();
				// The adapter is created only when at least one notification was parsed.
				if (caseList != null && caseList.size() > 0) {
					adapter = new NotificationAdapter_2(mContext, this,
							caseList, mHandler, Constants.userId, Constants.pwd,
							Constants.userflag);
					mListView.setAdapter(adapter);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			// On failure the loading view stays visible and shows the network failure text.
			tv_loading.setText("请求失败,请检查网络！");
			Log.i(TAG, "fail");

		}

	}

	@Override
	public void onCancel(String threadName) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(TAG, "onResume");
		// The adapter is null until the first non-empty reply, so nothing is refreshed before
		// that.
		if (adapter != null && adapter.getCount() > 0) {
			adapter.updateAdapter();
		}
	}

}
