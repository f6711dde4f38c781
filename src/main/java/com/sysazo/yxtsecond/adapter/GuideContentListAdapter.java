/*
 * Lists content titles one per row using TextListAdapter's recycled rows; ContentAdapter builds on
 * it to add tap messages.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;

import com.sysazo.yxt.bean.ContentEntity;

import java.util.ArrayList;

/**
 * 诉讼指南：栏目下的内容标题列表，点击由ListView的监听处理
 */
public class GuideContentListAdapter extends TextListAdapter<ContentEntity> {

	public GuideContentListAdapter(Context context, ArrayList<ContentEntity> list) {
		super(context, list);
	}

	@Override
	protected String text(ContentEntity item) {
		return item.getTitle();
	}
}
