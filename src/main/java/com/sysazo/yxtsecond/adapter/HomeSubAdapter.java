package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.ChannelEntity;

import java.util.List;

/**
 * 订阅栏（横向一行的栏目格子）
 */
public class HomeSubAdapter extends BaseAdapter {
	private Context mContext;
	private List<ChannelEntity> mList;

	public HomeSubAdapter(Context context, List<ChannelEntity> list) {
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
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.second_item_subscription, null);
		TextView name = (TextView) view.findViewById(R.id.tv_subscription_name);
		name.setText(mList.get(position).getName());
		// 首次进入加载的是第一个栏目，所以第一个格子为选中状态；点击时由调用者切换背景
		if (position == 0) {
			view.setBackgroundResource(R.drawable.second_item_grid_press);
		} else {
			view.setBackgroundResource(R.drawable.second_item_grid_normal);
		}
		return view;
	}
}
