/*
 * Binds channel rows. Each row is a CheckBox that, when checked, fetches that channel's contents
 * on a new thread and shows them in a nested ListView inside the row. The thread stores the
 * content list, the sub-list view and the checkbox in three maps keyed by row position, then posts
 * 42 to the internal handler. That handler fills the sub-list on the main thread, records
 * mCurPosition and posts 43 to the caller. Checking a row unchecks and hides the last expanded one
 * by looking it up in those maps.
 */
package com.sysazo.yxt.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.net.HttpChannel;
import com.sysazo.yxt.util.Tools;
import com.sysazo.yxtsecond.adapter.ContentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 栏目列表Adapter：每行一个栏目，勾选后获取该栏目的内容，显示在行内的子列表中。
 * 法院导航（isAddress 为 true）时，栏目有简介则显示“便民信息”入口。
 * 发给调用者Handler的消息：40 点击内容（arg1 内容ID，obj 标题）；41 便民信息（Bundle
 * infoTitle/infoContent）；43 展开后定位列表（arg1 行位置，arg2 行顶部位置）。
 */
public class ChannelAdapter extends BaseAdapter {
	private static final String TAG = "ChannelAdapter";
	private Context mContext;
	private ArrayList<ChannelEntity> mChannelList;
	private Handler mHandler;
	/**
	 * true：法院导航（LawAddressActivity）；false：诉讼工具（LawsuitToolSecondActivity）
	 */
	private boolean isAddress;
	/**
	 * 以行位置为键：子列表内容、子列表控件、行的CheckBox
	 */
	private Map<Integer, ArrayList<ContentEntity>> mapContentList;
	private Map<Integer, ListView> mapListView;
	private Map<Integer, CheckBox> chaceCheckBox;
	/**
	 * 最后展开的行
	 */
	private int mCurPosition;

	public ChannelAdapter(Context context, ArrayList<ChannelEntity> list,
			Handler handler, boolean isAddress) {
		mContext = context;
		mChannelList = list;
		mHandler = handler;
		this.isAddress = isAddress;
		mapContentList = new HashMap<Integer, ArrayList<ContentEntity>>();
		mapListView = new HashMap<Integer, ListView>();
		chaceCheckBox = new HashMap<Integer, CheckBox>();
	}

	@Override
	public int getCount() {
		return mChannelList != null ? mChannelList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mChannelList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_list_cb, null);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_item_name);
			viewHolder.textView = (TextView) convertView
					.findViewById(R.id.tv_item_info);
			viewHolder.listView = (ListView) convertView
					.findViewById(R.id.lv_law_tool);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 列表滑动复用时，先收起子列表
		viewHolder.listView.setVisibility(View.GONE);
		viewHolder.checkBox.setChecked(false);
		viewHolder.checkBox.setText(mChannelList.get(position).getName());

		// 只有一个栏目时直接展开
		if (mChannelList.size() == 1) {
			viewHolder.checkBox.setChecked(true);
			initSecondData(position, viewHolder.checkBox, viewHolder.listView);
		}
		// Listeners are reattached on every bind so that they capture the position and views of
		// the row now shown.
		setListner(position, viewHolder.checkBox,
				viewHolder.textView, viewHolder.listView);

		// The info entry appears only in address mode and only when the channel has a non-empty
		// digest; that digest becomes the content sent with message 41.
		if (isAddress
				&& !TextUtils.isEmpty(mChannelList.get(position).getDigest())) {
			viewHolder.textView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.textView.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 设置监听
	 */
	private void setListner(final int position, final CheckBox checkBox,
			TextView textView, final ListView listView) {
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// 收起上一次展开的行
					if (mCurPosition != position) {
						if (mapListView.get(mCurPosition) != null) {
							mapListView.get(mCurPosition).setVisibility(View.GONE);
						}
						if (chaceCheckBox.get(mCurPosition) != null) {
							// Unchecking the old box runs that row's own listener with isChecked
							// false, which hides its sub-list.
							chaceCheckBox.get(mCurPosition).setChecked(false);
						}
					}
					// Contents are fetched anew on each check, even when mapContentList already
					// holds them for this row.
					initSecondData(position, checkBox, listView);
				} else {
					listView.setVisibility(View.GONE);
				}
			}
		});

		// 便民信息：标题为“栏目名+便民信息”，内容为栏目简介
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The title is the channel name plus a fixed suffix, and the body is the channel
				// digest.
				String infoTitle = mChannelList.get(position).getName() + "便民信息";
				String infoContent = mChannelList.get(position).getDigest();
				Bundle data = new Bundle();
				data.putString("infoTitle", infoTitle);
				data.putString("infoContent", infoContent);
				Message msg = Message.obtain();
				msg.setData(data);
				msg.what = 41;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * 42：子线程取得内容后在主线程显示子列表
	 */
	private Handler handler = new Handler() {
		// The no-argument Handler binds to the looper of the thread that builds the adapter, so
		// the adapter must be created on the main thread for message 42 to update views.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 42:
				int position = msg.arg1;
				// The maps are filled before message 42 is sent, so both lookups find this row's
				// entries.
				ListView listView = mapListView.get(position);
				setData(listView, mapContentList.get(position));
				listView.setVisibility(View.VISIBLE);
				mCurPosition = position;
				// 定位调用者的列表，让展开的行（子列表的父布局）停在原来的位置
				Message m = Message.obtain();
				m.what = 43;
				m.arg1 = position;
				// arg2 is the top of the sub-list's parent view, measured within that view's own
				// parent, so the caller can keep the expanded row in place.
				m.arg2 = ((View) listView.getParent()).getTop();
				mHandler.sendMessage(m);
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 获取栏目下的内容列表
	 */
	private void initSecondData(final int position, final CheckBox checkBox,
			final ListView listView) {
		// Network access and parsing run off the main thread; results reach the views only through
		// message 42.
		new Thread() {
			public void run() {
				int channelId = mChannelList.get(position).getChannelId();
				String url = Tools.getChannelUrl(mContext, channelId);
				Log.i(TAG, url);
				mCurPosition = position;
				HttpChannel.getHttpChannel();
				String respond = HttpChannel.getRespond(url);
				// A null or empty response ends the thread with no message, so the row stays
				// checked and its sub-list stays hidden.
				if (respond != null && !respond.equals("")) {
					JsonParser jParser = new JsonParser(mContext, respond);
					ChannelContentEntity channelContentEntity = jParser
							.getChannelContent();
					ArrayList<ContentEntity> cList = (ArrayList<ContentEntity>) channelContentEntity
							.getContentList();
					// Only a non-null list records the row in the three maps and triggers display.
					if (cList != null) {
						mapContentList.put(position, cList);
						mapListView.put(position, listView);
						chaceCheckBox.put(position, checkBox);
						Message m = new Message();
						m.arg1 = position;
						m.what = 42;
						handler.sendMessage(m);
					}
				}
			};
		}.start();
	}

	/**
	 * 子列表所有条目的总高度
	 */
	private int getItemTotalHeight(ListView listView, Adapter mAdapter) {
		// Builds every item with a throwaway view and measures it with measure(0, 0), which passes
		// UNSPECIFIED specs. One divider height is added per item, so 3 items of 60px with a 1px
		// divider give 183px.
		int totalHeight = 0;
		final int len = mAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = mAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight()
					+ listView.getDividerHeight();
		}
		return totalHeight;
	}

	/**
	 * 子列表高度设为全部条目之和，使其在外层列表中无需滚动
	 */
	private void setData(ListView listView, ArrayList<ContentEntity> contentList) {
		// The content adapter gets the caller's handler, not the internal one, so its item clicks
		// go straight to the caller as message 40.
		ContentAdapter adapter = new ContentAdapter(mContext, contentList,
				mHandler);
		// The height is measured with the new adapter before it is attached, so the fixed size is
		// in place when the sub-list first lays out.
		int totalHeight = getItemTotalHeight(listView, adapter);
		// The params type must match the sub-list's parent layout in item_list_cb.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
		listView.setLayoutParams(params);
		listView.setAdapter(adapter);
	}

	static class ViewHolder {
		TextView textView;
		CheckBox checkBox;
		ListView listView;
	}
}
