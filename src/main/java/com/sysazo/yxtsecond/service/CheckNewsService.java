/*
 * A started service that schedules a Timer task to run at once and then every 300 000 ms (five
 * minutes). Each run reads the "imei" entry from the private "data1" preferences. onStart sets the
 * static isRunning flag so other code can see that the service was started.
 */
package com.sysazo.yxtsecond.service;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class CheckNewsService extends Service {
	private Timer timer;
	/** 标记服务是否已经启动 */
	public static boolean isRunning = false;
	private TimerTask checknewstimerTask = new TimerTask() {
		@Override
		public void run() {
			SharedPreferences settings = getSharedPreferences("data1", MODE_PRIVATE);
			settings.getString("imei", null);
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/** 重写service的方法 */
	@Override
	public void onCreate() {
		timer = new Timer();
		// A delay of 0 runs the first check as soon as the service is created.
		timer.schedule(checknewstimerTask, 0, 5 * 60 * 1000);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		isRunning = true;
	}

	@Override
	public void onDestroy() {
		// The timer's thread ends with the service.
		timer.cancel();
		super.onDestroy();
	}

}
