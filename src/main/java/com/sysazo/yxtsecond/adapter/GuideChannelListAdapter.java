package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.ChannelEntity;

import java.util.ArrayList;

/**
 * 诉讼指南：栏目列表（列表模式），点击由ListView的监听处理
 */
public class GuideChannelListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ChannelEntity> mList;

	public GuideChannelListAdapter(Context context, ArrayList<ChannelEntity> list) {
		mContext = context;
		mList = list;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.second_item_listview, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mList.get(position).getName());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
