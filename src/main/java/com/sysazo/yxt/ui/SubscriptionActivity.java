/*
 * Lists the channels stored on the device, using FyuanChannelDao with ChannelContentAdapter or
 * SubScriptionDao with SubscriptionAdapter depending on Constants.isCountInfter. Leaving by the
 * title back button or the Back key first sends the local broadcast
 * "com.sysazo.yxt.action_changes", so receivers in the app can reload subscriptions, then
 * finishes.
 */
package com.sysazo.yxt.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.sysazo.yxt.adapter.SubscriptionAdapter;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.db.FyuanChannelDao;
import com.sysazo.yxt.db.SubScriptionDao;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.ChannelContentAdapter;

import java.util.List;

/**
 * 频道订阅
 * 
 */
public class SubscriptionActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscription);
		initView();
	}

	private void initView() {
		// Sends the same broadcast as onKeyDown, so both exits tell receivers to refresh.
		findViewById(R.id.iv_title_back).setOnClickListener(new  View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction("com.sysazo.yxt.action_changes");
				LocalBroadcastManager.getInstance(SubscriptionActivity.this)
						.sendBroadcast(intent);
				finish();
			}
		});

		SubScriptionDao mDao = null;
		FyuanChannelDao mFyuanDao = null;
		ListView mListView = null;
		if (Constants.isCountInfter) {
			mFyuanDao = new FyuanChannelDao(this);
			mListView = (ListView) findViewById(R.id.lv_subscrition);
			List<ChannelFayuan> mList = mFyuanDao.getChannelList();
			ChannelContentAdapter adapter = new ChannelContentAdapter(this, mList);
			mListView.setAdapter(adapter);
		} else {
			mDao = new SubScriptionDao(this);
			mListView = (ListView) findViewById(R.id.lv_subscrition);
			List<ChannelEntity> mList = mDao.getChannelList();
			SubscriptionAdapter adapter = new SubscriptionAdapter(this, mList);
			mListView.setAdapter(adapter);
		}
	}

	/** 处理手机的back按键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for a repeat count of zero means a held Back key sends the broadcast and
		// finishes only once. Repeats fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			intent.setAction("com.sysazo.yxt.action_changes");
			LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
