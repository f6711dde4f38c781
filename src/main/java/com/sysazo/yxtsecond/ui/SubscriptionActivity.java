/*
 * Shows a channel list with a back button. Constants.isCountInfter decides whether the rows come
 * from FyuanChannelDao through ChannelContentAdapter or from SubScriptionDao through
 * SubscriptionAdapter; both fill the same ListView.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.ChannelContentAdapter;
import com.sysazo.yxtsecond.adapter.SubscriptionAdapter;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxtsecond.db.FyuanChannelDao;
import com.sysazo.yxtsecond.db.SubScriptionDao;

import java.util.List;

public class SubscriptionActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_subscription);
		initView();
	}
	
	private void initView(){
		findViewById(R.id.iv_title_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		

		// The same flag SplashActivity.enterMain uses to pick its main screen, so the list matches
		// the route that screen took.
		if (Constants.isCountInfter) {

			FyuanChannelDao dao= new FyuanChannelDao(this);
			ListView mListView = (ListView) findViewById(R.id.lv_subscrition);
			List<ChannelFayuan> mList = dao.getChannelList();
			ChannelContentAdapter adapter = new ChannelContentAdapter(this, mList);
			mListView.setAdapter(adapter);

			
		} else {
			
			SubScriptionDao dao= new SubScriptionDao(this);
			ListView mListView = (ListView) findViewById(R.id.lv_subscrition);
			List<ChannelEntity> mList = dao.getChannelList();
			SubscriptionAdapter adapter = new SubscriptionAdapter(this,
					mList);
			mListView.setAdapter(adapter);
		}

	}

}
