/*
 * Shows content titles in GuideContentListAdapter's rows and reports taps to the caller's Handler
 * rather than through a list listener.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.sysazo.yxt.bean.ContentEntity;

import java.util.ArrayList;

/**
 * 频道下的内容列表（ChannelAdapter 展开的子列表）
 */
public class ContentAdapter extends GuideContentListAdapter {
	/**
	 * 调用者的Handler：点击条目时发送 what=40，arg1 为内容ID，obj 为标题
	 */
	private Handler mHandler;

	public ContentAdapter(Context context, ArrayList<ContentEntity> list,
			Handler handler) {
		super(context, list);
		mHandler = handler;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Reuses the parent's holder-based row, then sets a new click listener each time, because
		// a recycled row must point at the current entity.
		convertView = super.getView(position, convertView, parent);
		final ContentEntity entity = (ContentEntity) getItem(position);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Message msg = Message.obtain();
				msg.what = 40;
				msg.arg1 = entity.getContentId();
				msg.obj = entity.getTitle();
				// The handler must be non-null. The message is handled on that handler's looper.
				mHandler.sendMessage(msg);
			}
		});
		return convertView;
	}
}
