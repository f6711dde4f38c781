/*
 * Shows one row per channel, each a checkbox that expands into a nested list of that channel's
 * content. Checking a row starts a worker thread. The thread fetches the channel URL through
 * HttpChannel, parses the reply with JsonParser, and stores the content list, nested ListView and
 * checkbox in three maps keyed by row position. Message 42 then returns control to the inner
 * handler, which builds a ContentAdapter, sizes the nested list and shows it. mCurPosition tracks
 * the row last opened, so opening another row can collapse that one and uncheck its box. Tapping a
 * row's info text forwards the channel's title and digest to the owner's handler as message 41.
 */
package com.sysazo.yxtsecond.adapter;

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

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.ChannelContentEntity;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxtsecond.dataparse.JsonParser;
import com.sysazo.yxtsecond.net.HttpChannel;
import com.sysazo.yxtsecond.net.HttpConfigUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 向导页列表Adapter
 */
public class ChannelAdapter extends BaseAdapter {
	private static final String TAG = "ChannelAdapter";
	private Context mContext;
	private ArrayList<ChannelEntity> mChannelList;
	private Handler mHandler;
	/**
	 * Content fetched per row position; an entry is replaced each time that row loads again.
	 */
	private Map<Integer, ArrayList<ContentEntity>> mapContentList;
	/**
	 * Nested list per row position, read by the handler on message 42 and by the collapse step
	 * when another row opens.
	 */
	private Map<Integer, ListView> mapListView;
	/**
	 * Checkbox per row position, used to uncheck the previously opened row.
	 */
	private Map<Integer, CheckBox> chaceCheckBox;

	/**
	 * Row last opened, starting at 0; written by the worker thread and again when message 42 is
	 * handled.
	 */
	private int mCurPosition;

	public ChannelAdapter(Context context, ArrayList<ChannelEntity> list,
			Handler handler) {
		mContext = context;
		mChannelList = list;
		mHandler = handler;
		mapContentList = new HashMap<Integer, ArrayList<ContentEntity>>();
		mapListView = new HashMap<Integer, ListView>();
		chaceCheckBox = new HashMap<Integer, CheckBox>();
	}

	@Override
	public int getCount() {
		return mChannelList.size();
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
					R.layout.second_item_list_cb, null);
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
		// 当列表滑动时，隐藏已打开的条目
		viewHolder.listView.setVisibility(View.GONE);
		// The reset runs before the new listener is attached, so a change here reaches only the
		// listener left from this view's earlier position.
		viewHolder.checkBox.setChecked(false);
		viewHolder.checkBox.setText(mChannelList.get(position).getName());

		// With a single channel the row opens at once, without waiting for a tap.
		if (mChannelList.size() == 1) {
			viewHolder.checkBox.setChecked(true);
			initSecondData(mChannelList, position, viewHolder.checkBox,
					viewHolder.listView);
		}
		// Listeners are reattached on every call because recycled views still carry the ones bound
		// to an earlier position.
		setListner(mChannelList, position, viewHolder.checkBox,
				viewHolder.textView, viewHolder.listView);

		// The info text is shown only when the channel has a digest; a null or empty digest hides
		// it.
		if (TextUtils.isEmpty(mChannelList.get(position).getDigest())) {
			viewHolder.textView.setVisibility(View.GONE);
		} else {
			viewHolder.textView.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * 设置监听
	 * 
	 * @param mChannelList
	 * @param position
	 * @param checkBox
	 * @param textView
	 * @param listView
	 */
	private void setListner(final ArrayList<ChannelEntity> mChannelList,
			final int position, final CheckBox checkBox, TextView textView,
			final ListView listView) {

		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					Log.i("ChannelAdapter", "setListener true");
					initSecondData(mChannelList, position, checkBox, listView);
					// The old row is collapsed only when a different row opens. The maps are
					// filled only after a successful fetch, so a row that never loaded has nothing
					// to hide.
					if (mCurPosition != position) {
						if (mapListView.size() > 0
								&& mapListView.get(mCurPosition) != null) {
							mapListView.get(mCurPosition).setVisibility(
									View.GONE);
						}
						if (chaceCheckBox.size() > 0
								&& chaceCheckBox.get(mCurPosition) != null) {
							chaceCheckBox.get(mCurPosition).setChecked(false);
						}
					}
				} else {
					// Unchecking only hides the list; the cached content stays in the maps.
					listView.setVisibility(View.GONE);
					Log.i(TAG, "mCurPosition" + mCurPosition);
				}
			}
		});

		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String infoTitle = mChannelList.get(position).getName()
						+ "便民信息";
				String infoContent = mChannelList.get(position).getDigest();
				Bundle data = new Bundle();
				data.putString("infoTitle", infoTitle);
				data.putString("infoContent", infoContent);
				Message msg = Message.obtain();
				msg.setData(data);
				// The owner's handler receives code 41 with the bundle keys infoTitle and
				// infoContent; the title is the channel name with a fixed suffix.
				msg.what = 41;
				mHandler.sendMessage(msg);
			}
		});
	}

	/**
	 * Created on the thread that builds the adapter, so handleMessage runs there and can change
	 * views that the worker thread must not touch.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 42:
				int position = msg.arg1;
				// The position arrives in arg1. The worker filled the maps just before sending, so
				// both lookups find this row.
				setData(mapListView.get(position),
						mapContentList.get(position), mContext, mHandler);
				mapListView.get(position).setVisibility(View.VISIBLE);
				mCurPosition = position;
				break;

			default:
				break;
			}
		};
	};

	/**
	 * 获取指南页列表内容
	 * 
	 * @param mChannelList
	 * @param position
	 * @param checkBox
	 * @param listView
	 */
	private void initSecondData(final ArrayList<ChannelEntity> mChannelList,
			final int position, final CheckBox checkBox, final ListView listView) {
		// Network work runs off the calling thread, and results come back only through message 42.
		new Thread() {
			public void run() {
				int channelId = mChannelList.get(position).getChannelId();
				final String url = getChannelUrl(channelId);
				Log.e("LawAddressActivity", url);
				mCurPosition = position;
				HttpChannel.getHttpChannel();
				String respond = HttpChannel.getRespond(url);
				// A null or empty reply, or a null content list, ends the thread without a
				// message, so the row stays checked but collapsed.
				if (respond != null && !respond.equals("")) {
					JsonParser jParser = new JsonParser(mContext, respond);
					ChannelContentEntity channelContentEntity = jParser
							.getChannelContent();
					ArrayList<ContentEntity> cList = (ArrayList<ContentEntity>) channelContentEntity
							.getContentList();
					if (cList != null) {
						// All three maps are written before the message is sent, so the handler
						// finds the row's entries.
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
	 * 根据ID获取频道URL
	 * 
	 * @param id
	 */
	private String getChannelUrl(int id) {
		String url = HttpConfigUrl.get_channel(mContext, String.valueOf(id));
		return url;
	}

	/**
	 * 获取子条目总高度
	 * 
	 * @param listView
	 * @param mAdapter
	 * @return
	 */
	private int getItemTotalHeight(ListView listView, Adapter mAdapter) {
		int totalHeight = 0;
		final int len = mAdapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = mAdapter.getView(i, null, listView);
			// measure(0, 0) passes MeasureSpec.UNSPECIFIED for both sides, so each row reports its
			// natural height. Example: three rows of 60 px with a 2 px divider give 3 × 62 = 186,
			// because a divider is counted after the last row too.
			listItem.measure(0, 0);
			int list_child_item_height = listItem.getMeasuredHeight()
					+ listView.getDividerHeight();
			totalHeight += list_child_item_height;
		}
		return totalHeight;
	}

	private void setData(ListView listView,
			ArrayList<ContentEntity> contentList, Context context,
			Handler mHandler) {
		ContentAdapter adapter = new ContentAdapter(context, contentList,
				mHandler);
		// The nested list gets the summed height of its rows, so all of them show inside the outer
		// row at once. The height is measured through the new adapter directly, before setAdapter.
		int totalHeight = getItemTotalHeight(listView, adapter);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, totalHeight);
		listView.setLayoutParams(params);
		listView.setAdapter(adapter);
	}

	/**
	 * Kept on the row's tag, so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		TextView textView;
		CheckBox checkBox;
		ListView listView;
	}

}
