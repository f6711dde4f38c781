package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.court.R;

import java.util.ArrayList;

/**
 * 频道下的内容列表（ChannelAdapter 展开的子列表）
 */
public class ContentAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ContentEntity> mContentList;
	/**
	 * 调用者的Handler：点击条目时发送 what=40，arg1 为内容ID，obj 为标题
	 */
	private Handler mHandler;

	public ContentAdapter(Context context, ArrayList<ContentEntity> list,
			Handler handler) {
		mContext = context;
		mContentList = list;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		return mContentList != null ? mContentList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mContentList.get(position);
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
					R.layout.second_item_listview, null);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ContentEntity entity = mContentList.get(position);
		holder.title.setText(entity.getTitle());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = 40;
				msg.arg1 = entity.getContentId();
				msg.obj = entity.getTitle();
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView title;
	}
}
