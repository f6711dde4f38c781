/*
 * Shows one text row per court channel and reuses row views through a ViewHolder stored as the
 * view tag. Clicks do not go through the ListView's item listener: each row gets its own click
 * listener that posts message 80 to the caller's handler. The row position travels in the message,
 * and the caller must map it back to its own list.
 */
package com.sysazo.yxt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxt.court.R;

import java.util.List;

/**
 * 公告信息：法院栏目列表
 */
public class AnnounceListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ChannelFayuan> mList;
	/**
	 * 点击栏目时发送 what=80，Bundle 中 "position" 为栏目位置
	 */
	private Handler mHandler;

	public AnnounceListAdapter(Context context, List<ChannelFayuan> list,
			Handler handler) {
		mContext = context;
		mList = list;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_listview, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.name.setText(mList.get(position).getName());
		// The listener is set on every bind and replaces the one on a recycled row, so the
		// captured position is always the row now shown.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 调用者的Handler重写了dispatchMessage，所以这里发送Message
				Message msg = Message.obtain();
				// The position goes in the Bundle under the key position, not in arg1.
				Bundle data = new Bundle();
				data.putInt("position", position);
				msg.setData(data);
				msg.what = 80;
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView name;
	}
}
