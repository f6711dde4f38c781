/*
 * Feeds subscription channel names into the shared channel-bar cell layout, with the first cell
 * highlighted.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;

import com.sysazo.yxtsecond.bean.ChannelEntity;

import java.util.List;

/**
 * 订阅栏（横向一行的栏目格子）
 */
public class HomeSubAdapter extends ChannelBarAdapter<ChannelEntity> {

	public HomeSubAdapter(Context context, List<ChannelEntity> list) {
		super(context, list);
	}

	@Override
	protected String text(ChannelEntity item) {
		return item.getName();
	}
}
