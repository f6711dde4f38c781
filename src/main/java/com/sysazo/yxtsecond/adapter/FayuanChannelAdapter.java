/*
 * Feeds court channel names into the shared channel-bar cell layout, so these cells look the same
 * as HomeSubAdapter's.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;

import com.sysazo.yxt.bean.ChannelFayuan;

import java.util.List;

/**
 * 法院栏目栏（横向一行的栏目格子）
 */
public class FayuanChannelAdapter extends ChannelBarAdapter<ChannelFayuan> {

	public FayuanChannelAdapter(Context context, List<ChannelFayuan> list) {
		super(context, list);
	}

	@Override
	protected String text(ChannelFayuan item) {
		return item.getName();
	}
}
