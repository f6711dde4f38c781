/*
 * Base for list adapters that show one line of text per item. Subclasses supply only text(item).
 * This class handles the count, item lookup and row recycling through a ViewHolder kept in the
 * view's tag.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.yxt.court.R;

import java.util.List;

/**
 * 每个条目显示一个文字的列表（默认为 second_item_listview 的一行），文字由子类从条目取得
 */
public abstract class TextListAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected List<T> mList;

	/**
	 * The list is stored, not copied, so the caller's changes show after notifyDataSetChanged.
	 */
	protected TextListAdapter(Context context, List<T> list) {
		mContext = context;
		mList = list;
	}

	/** 条目在行上显示的文字 */
	protected abstract String text(T item);

	@Override
	public int getCount() {
		// A null list is reported as zero rows, so the list never asks getItem or getView for a
		// position.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow the position and not the item.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no view is recycled. A recycled view already carries its holder in
		// the tag, which saves the findViewById lookup.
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
		holder.name.setText(text(mList.get(position)));
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
