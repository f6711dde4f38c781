package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.court.R;

import java.util.ArrayList;

/**
 * 诉讼指南：栏目下的内容标题列表，点击由ListView的监听处理
 */
public class GuideContentListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ContentEntity> mList;

	public GuideContentListAdapter(Context context, ArrayList<ContentEntity> list) {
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
		holder.name.setText(mList.get(position).getTitle());
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
