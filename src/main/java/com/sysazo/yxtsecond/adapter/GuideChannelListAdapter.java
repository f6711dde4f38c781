/*
 * Lists channel names one per row using TextListAdapter's recycled text rows; this adapter sets no
 * click handling of its own.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;

import com.sysazo.yxtsecond.bean.ChannelEntity;

import java.util.ArrayList;

/**
 * 诉讼指南：栏目列表（列表模式），点击由ListView的监听处理
 */
public class GuideChannelListAdapter extends TextListAdapter<ChannelEntity> {

	public GuideChannelListAdapter(Context context, ArrayList<ChannelEntity> list) {
		super(context, list);
	}

	@Override
	protected String text(ChannelEntity item) {
		return item.getName();
	}
}
