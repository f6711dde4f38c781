/*
 * Renders each item of a horizontal channel bar as a grid cell showing the name from text(), with
 * the first cell highlighted.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysazo.yxt.court.R;

import java.util.List;

/**
 * 横向一行的栏目格子（second_item_subscription），栏目名由子类从条目取得
 */
public abstract class ChannelBarAdapter<T> extends TextListAdapter<T> {

	protected ChannelBarAdapter(Context context, List<T> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is inflated on every call and convertView is ignored, so no background
		// carries over from a recycled cell. Each new call to getView, such as after
		// notifyDataSetChanged, moves the highlight back to the first cell.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.second_item_subscription, null);
		TextView name = (TextView) view.findViewById(R.id.tv_subscription_name);
		name.setText(text(mList.get(position)));
		// 首次进入加载的是第一个栏目，所以第一个格子为选中状态；点击时由调用者切换背景
		if (position == 0) {
			view.setBackgroundResource(R.drawable.second_item_grid_press);
		} else {
			view.setBackgroundResource(R.drawable.second_item_grid_normal);
		}
		return view;
	}
}
