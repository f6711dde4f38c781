/*
 * Shows a list of cases in two tabs, ongoing ("1") and history ("2"), each loaded by an HTTP
 * request tied to the stored user credentials. Switching tabs sends a new request. onFinish parses
 * the reply into caseList and posts a status code to mHandler, which shows the rows or a message.
 * Tapping a row opens CaseFlowActivity with that case's identifiers.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.adapter.CaseCenterAdapter;
import com.sysazo.yxtsecond.bean.CaseListEntity;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 案件中心
 */
public class CaseCenterActivity extends Activity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener, HttpCallback{
	
	protected static final String TAG = "CaseCenterActivity";
	private TextView tv_loading;
	private ListView mListView;
	CaseCenterAdapter caseAdapter;
	HttpRequest http;
	FayuanParser parser;
	/**
	 * Replaced by each parsed reply; the adapter and the item click listener both read it.
	 */
	List<CaseListEntity> caseList = new ArrayList<CaseListEntity>();
	private Context mContext;
	private static final int LOAD_LIST=12;
	private static final int LOAD_ERROR=13;
	private static final int LOAD_NOCOURT=14;
	private RadioGroup mRadioGroup;
	private int channelId;
	/**
	 * Static, so it is shared by every instance; each onCreate overwrites it with the intent's
	 * "userflag" extra, and it goes with every list request and every case launch.
	 */
	private  static  String userflag;
	/**
	 * The selected tab. It is passed to CaseFlowActivity on item taps.
	 */
	private String flag = "1";//1：进行中   2：历史
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_case_center);
		mContext = this;
		userflag = getIntent().getStringExtra("userflag");
		initView();
		// The first load is the ongoing tab "1", matching flag's starting value.
		initData("1");
	}
	private void initData(String flag) {
		// The reply comes back through this activity's onFinish.
		http = HttpFactory.listLegalCase(mContext, this, Constants.userId,Constants.pwd, userflag,flag);
	}
	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		mRadioGroup=(RadioGroup) findViewById(R.id.rg_bottom);
		mRadioGroup.setOnCheckedChangeListener(this);
		tv_loading = (TextView) findViewById(R.id.tv_loading); 
		mListView=(ListView) findViewById(R.id.lv_law_tool);
		mListView.setOnItemClickListener(new OnItemClickListenerImpl());
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_back){
			finish();
		}
	}

	/**
	 * RadioGroup切换页面
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(checkedId==R.id.rb_work){//进行中
			tv_loading.setVisibility(View.VISIBLE);
			tv_loading.setText("加载中，请稍后...");
			// flag changes at once, before the reply arrives, so a tap on a row still showing from
			// the previous tab sends the new tab's value.
			flag = "1";
			initData("1");
		}else if(checkedId==R.id.rb_history){//历史
			tv_loading.setVisibility(View.VISIBLE);
			tv_loading.setText("加载中，请稍后...");
			flag = "2";
			initData("2");
		}
	}
	@Override
	public void onStart(String threadName) {
		
	}
	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		// A null or empty reply counts as a failure; a non-empty reply that parses to a null or
		// empty list shows the no-data message instead.
		if(respond!=null&&!respond.equals("")){
			Log.i(TAG, "respond:  "+respond);
			parser = new FayuanParser(mContext, respond);
			caseList = parser.getCaseList();
			if (caseList != null && caseList.size() > 0) {
				mHandler.sendEmptyMessage(LOAD_LIST);
			} else {
				mHandler.sendEmptyMessage(LOAD_NOCOURT);
			}
			
		}else{
			mHandler.sendEmptyMessage(LOAD_ERROR);
		}
		
	}
	@Override
	public void onCancel(String threadName) {
		
	}
	
	/**
	 * Built without a Looper argument, this Handler runs handleMessage on the thread that created
	 * the activity, so onFinish only posts a message code and all view changes happen here.
	 */
	Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_LIST:
				tv_loading.setVisibility(View.GONE);
				// Each successful load builds a fresh adapter over the current caseList instead of
				// refreshing the old one.
				caseAdapter = new CaseCenterAdapter(mContext, caseList);
				mListView.setAdapter(caseAdapter);
				caseAdapter.notifyDataSetChanged();
				break;
			// The rows of an earlier load, perhaps of the other tab, are taken off as well.
			case LOAD_ERROR:
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("加载失败，请检查网络！");
				mListView.setAdapter(null);
				break;
			case LOAD_NOCOURT:
				tv_loading.setVisibility(View.VISIBLE);
				tv_loading.setText("暂无数据！");
				mListView.setAdapter(null);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 案件列表点击事件
	 */
	class OnItemClickListenerImpl implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position,
				long arg3) {
			Intent it = new Intent();
			// The size check skips any position outside the current list, for example position 3
			// when the list holds 2 cases.
			if (caseList != null && caseList.size() > position) {
				//将userflag和调整后的flag传过去
				it.putExtra("caseid",String.valueOf(caseList.get(position).getCaseid()));
				it.putExtra("ajlb",String.valueOf(caseList.get(position).getAjlb()));
				it.putExtra("userflag", userflag);
				it.putExtra("flag", flag);
				it.setClass(mContext, CaseFlowActivity.class);
				startActivity(it);
			}
		}
	}
}
