/*
 * Shows a grid of law tools and sends each tap to a tool screen, a web page, or a toast for the
 * placeholder entry. The grid is built from the parallel titles and res arrays, and onItemClick
 * picks the target by grid position, so the arrays' order and the switch cases must match. The
 * activity also acts as an HTTP callback: it parses a channel response and shows a network warning
 * when the channel list comes back empty.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxt.ui.WebViewActivity;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.net.HttpCallback;

import java.util.ArrayList;

/**
 * 法律工具
 */
public class LawToolsActivity extends Activity implements AdapterView.OnItemClickListener,
		HttpCallback ,View.OnClickListener{

	private GridView mGridView;
	private ToolsAdapter adapter;
	private final static String TAG = "TabSecondActivity";

	private Context mContext;
	private ArrayList<ChannelEntity> mChannelList;

	private ChannelContentEntity entity;

	/**
	 * Grid positions follow this order. The last entry is the placeholder and is the one drawn in
	 * grey.
	 */
	String[] titles = new String[] { "劳动争议计算", "人身损害赔偿", "诉讼费用计算","更多工具准备中..." };

	/**
	 * Must have as many entries as titles. getView reads res[position] for every position up to
	 * titles.length - 1, so a shorter array throws.
	 */
	int[] res = new int[] { R.drawable.second_ic_tool_1,
			R.drawable.second_ic_tool_2, R.drawable.second_ic_tool_3,
			R.drawable.second_ic_tool_6 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.second_activity_tools);

		mContext = this;

		initView();

	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		findViewById(R.id.iv_back).setOnClickListener(this);
		mGridView = (GridView) findViewById(R.id.gv_tools);
		adapter = new ToolsAdapter(LawToolsActivity.this);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);

		// A transparent selector hides the grid's default press highlight.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent();

		// The cases match the titles order: 0 opens the labour dispute calculator, 1 the web page,
		// 2 the litigation cost screen, and 3 the placeholder toast. Reordering titles means
		// reordering these cases.
		switch (position) {
		case 0:
			intent.setClass(LawToolsActivity.this,
					LawToolCalcuActivity.class);
			startActivity(intent);

			break;
		case 1:
			// WebViewActivity gets the tapped position (1) and its title as extras.
			intent.putExtra("position", position);
			intent.putExtra("title", titles[position]);
			intent.setClass(LawToolsActivity.this, WebViewActivity.class);
			startActivity(intent);

			break;

		case 2:
			intent.setClass(LawToolsActivity.this,
					LawGuideCostActivity.class);
			startActivity(intent);

			break;

		case 3:

			Toast.makeText(LawToolsActivity.this, "更多工具准备中...",
					Toast.LENGTH_SHORT).show();

		default:
			break;
		}

	}

	class ToolsAdapter extends BaseAdapter {

		private Context mContext;

		public ToolsAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// The grid size comes from titles alone, which is why res must be at least as long.
			return titles.length;
		}

		@Override
		public Object getItem(int position) {
			// No item objects exist, and the click handler works from the position only.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is ignored, so rows are never
			// recycled.
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.second_item_tools, null);
			TextView tv_title = (TextView) convertView
					.findViewById(R.id.tv_tool_name);
			ImageView iv_ic = (ImageView) convertView
					.findViewById(R.id.iv_tool_ic);
			View hv_divide = convertView
					.findViewById(R.id.horizontal_divide);

			// With four titles, positions 2 and 3 hide their horizontal divider.
			if (position == titles.length - 2 || position == titles.length - 1) {
				hv_divide.setVisibility(View.GONE);
			}

			// Only the final entry (position 3 with four titles) gets grey text.
			if (position == titles.length - 1) {
				tv_title.setTextColor(Color.GRAY);

			} else {
				tv_title.setTextColor(Color.BLACK);
			}

			tv_title.setText(titles[position]);
			iv_ic.setBackgroundResource(res[position]);

			return convertView;
		}

	}

	@Override
	public void onStart(String threadName) {

	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		if (success) {
			JsonParser jsonParser = new JsonParser(this, respond);

			entity = jsonParser.getChannelContent();
			mChannelList = (ArrayList<ChannelEntity>) entity.getChannelList();

			// A non-empty list takes no action here. Only a null or empty channel list shows the
			// network toast.
			if (mChannelList != null && mChannelList.size() > 0) {

			} else {
				Toast.makeText(mContext, "请检查网络！", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onCancel(String threadName) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
	}

}
