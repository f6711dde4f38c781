/*
 * Shows a grid of legal tool entries built from parallel title and icon arrays, and sends each tap
 * to a matching screen. On creation it wires the views, then starts an asynchronous channel
 * request for channel 2185. The reply arrives through onFinish and fills mChannelList, which the
 * fourth and fifth entries read to pick their sub-channel. If that list is not ready when one of
 * those entries is tapped, the tap sends the request again and shows a network toast instead of
 * opening a screen. Taps on positions 0 to 4 first record a feedback entry in the app-wide store.
 */
package com.sysazo.yxt.ui;

import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.MobileEnterpriseApp;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.FeedBackJtnr;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.db.NavigationDao;
import com.sysazo.yxt.net.HttpCallback;
import com.sysazo.yxt.net.HttpRequest;
import com.sysazo.yxt.util.DateUtil;
import com.sysazo.yxt.util.FeedBackUtil;
import com.sysazo.yxt.util.Tools;

import java.util.ArrayList;

public class LawToolsActivity extends ActivityGroup implements AdapterView.OnItemClickListener, HttpCallback,
		View.OnClickListener {

	private static final String TAG = "TabSecondActivity";

	private Context mContext;

	private GridView mGridView;
	private ToolsAdapter adapter;
	/**
	 * titles and res are parallel arrays indexed by grid position, and the adapter's count comes
	 * from titles. Adding a tool means adding to both arrays at the same index, and the switch
	 * cases in onItemClick depend on these positions.
	 */
	String[] titles = new String[] { "劳动争议计算", "人身损害赔偿", "诉讼费用计算", "离婚诉讼指引", "劳动争议诉讼指引", "更多工具准备中..." };
	int[] res = new int[] { R.drawable.ic_tool_1, R.drawable.ic_tool_2, R.drawable.ic_tool_3, R.drawable.ic_tool_4,
			R.drawable.ic_tool_5, R.drawable.ic_tool_6 };
	/**
	 * Filled only by onFinish after a successful reply, so it stays null until then; the guards in
	 * onItemClick check for exactly that.
	 */
	private ArrayList<ChannelEntity> mChannelList;
	private ChannelContentEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools);
		mContext = this;
		initView();
		initData();
	}

	/**
	 * @Notes 初始化数据
	 */
	private void initData() {
		NavigationDao dao = new NavigationDao(this);
		ArrayList<ChannelEntity> channelList = (ArrayList<ChannelEntity>) dao.getChannelList(mContext);
		// The request is asynchronous and its result reaches onFinish later, so mChannelList can
		// still be null when the user first taps.
		httpRequest(2185);
	}

	private void httpRequest(int id) {
		// The query is appended straight to the host URL; with id 2185 the tail reads
		// method=get_channel&channel_id=2185&ver=1.0&uid=211.
		String url = Tools.getHostUrl(mContext) + "method=get_channel&channel_id=" + id + "&ver=1.0&uid=211";
		Log.i(TAG, "url: " + url);
		HttpRequest httprequest = new HttpRequest(url, null);
		httprequest.setHttpCallback(this);
		httprequest.start();
	}

	/**
	 * @Notes 初始化View
	 */
	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.gv_tools);
		adapter = new ToolsAdapter(this);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (position) {
		case 0:
			setFeedBack(titles[position]);
			Intent intent = new Intent();
			intent.setClass(LawToolsActivity.this, LawToolCalcuActivity.class);
			startActivity(intent);
			break;
		case 1:
			setFeedBack(titles[position]);
			Intent intent1 = new Intent();
			intent1.putExtra("position", position);
			intent1.putExtra("title", titles[position]);
			intent1.setClass(LawToolsActivity.this, WebViewActivity.class);
			startActivity(intent1);
			break;
		case 2:
			setFeedBack(titles[position]);
			Intent intent2 = new Intent();
			intent2.putExtra("position", position);
			intent2.putExtra("title", titles[position]);
			intent2.setClass(LawToolsActivity.this, LawGuideCostActivity.class);
			startActivity(intent2);
			break;
		case 3:
			setFeedBack(titles[position]);
			Intent intent3 = new Intent();
			// Position 3 needs at least one sub-channel, because it reads index 0. Position 4
			// below needs at least two, because it reads index 1.
			if (mChannelList != null && mChannelList.size() > 0) {
				intent3.putExtra("channelId", mChannelList.get(0).getChannelId());
				intent3.putExtra("channelName", mChannelList.get(0).getName());
				intent3.setClass(LawToolsActivity.this, LawsuitToolSecondActivity.class);
				startActivity(intent3);
			} else {
				// Sends the channel request again so that a later tap can succeed once the reply
				// has arrived.
				initData();
				Toast.makeText(mContext, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 4:
			setFeedBack(titles[position]);
			Intent intent4 = new Intent();
			if (mChannelList != null && mChannelList.size() > 1) {
				intent4.putExtra("channelId", mChannelList.get(1).getChannelId());
				intent4.putExtra("channelName", mChannelList.get(1).getName());
				intent4.setClass(LawToolsActivity.this, LawsuitToolSecondActivity.class);
				startActivity(intent4);
			} else {
				initData();
				Toast.makeText(mContext, "网络异常，请检查网络！", Toast.LENGTH_SHORT).show();
			}
			break;
		case 5:
			Toast.makeText(this, "更多工具准备中...", Toast.LENGTH_SHORT).show();
		default:
			break;
		}
	}

	private void setFeedBack(String title) {
		// The record holds the title, the value FeedBackUtil.getSpells returns for that title, and
		// the current time. It is then added to the collection kept by MobileEnterpriseApp.
		FeedBackJtnr jtnr = new FeedBackJtnr(title, FeedBackUtil.getSpells(title), DateUtil.getCurrentTime());
		Log.i(TAG, "jtnr:  " + jtnr);
		MobileEnterpriseApp.addFeedBackJtnr(jtnr);
	}

	@Override
	public void onFinish(boolean isSuccess, String result, String threadName) {
		if (isSuccess) {
			JsonParser parser = new JsonParser(this, result);
			entity = parser.getChannelContent();
			// Each successful reply replaces the list from any earlier request. A failed reply
			// leaves the previous list in place.
			mChannelList = (ArrayList<ChannelEntity>) entity.getChannelList();
		}
	}

	/**
	 * Supplies one cell per title. getItem returns null, so callers must work from the position,
	 * and getItemId simply echoes the position.
	 */
	class ToolsAdapter extends BaseAdapter {
		private Context mContext;

		public ToolsAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new view is inflated on every call and convertView is ignored, so divider and
			// colour settings from one cell never carry over to another.
			View view = LayoutInflater.from(mContext).inflate(R.layout.item_tools, null);
			TextView title = (TextView) view.findViewById(R.id.tv_tool_name);
			ImageView icon = (ImageView) view.findViewById(R.id.iv_tool_ic);
			View divide = view.findViewById(R.id.horizontal_divide);
			// With six titles, positions 4 and 5 hide their divider, and only position 5, the last
			// entry, gets grey text.
			if (position == titles.length - 2 || position == titles.length - 1) {
				divide.setVisibility(View.GONE);
			}
			if (position == titles.length - 1) {
				title.setTextColor(Color.GRAY);
			} else {
				title.setTextColor(Color.BLACK);
			}
			title.setText(titles[position]);
			// The icon is set as the view background, using the drawable at the same index in res.
			icon.setBackgroundResource(res[position]);
			return view;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
	}

}
