/*
 * Shows each channel's name in white over a background drawable chosen by position. A channel is
 * marked with an image when the first six characters of its channel id's decimal form appear in
 * categoryList. A fresh view is inflated for every row.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.ChannelEntity;

import java.util.List;

public class MainCourtAdapter extends BaseAdapter {
	private Context mContext;
	private List<ChannelEntity> mList;

	/**
	 * Six-character prefixes of channel ids to mark. It must not be null, since contains is called
	 * on it for every id with six or more characters.
	 */
	List<String> categoryList;
	/**
	 * Same drawables as MainAdapter in MainCourtActivity's channel order, indexed by position. The
	 * channel list must not exceed these 11 entries.
	 */
	int [] res={R.drawable.second_botton_fydt, R.drawable.second_botton_ggxx,
			R.drawable.second_botton_xpws, R.drawable.second_botton_sszn,
			R.drawable.second_botton_ajzx,R.drawable.second_botton_ajtz,R.drawable.second_botton_alfx,
			R.drawable.second_botton_ssgj, R.drawable.second_botton_fgzy,  R.drawable.second_botton_fydh,
			R.drawable.second_botton_cgsz};
	public MainCourtAdapter(Context context, List<ChannelEntity> list, List<String> categoryList) {
		mContext = context;
		mList = list;
		this.categoryList=categoryList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers must read channels from their own list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.second_main_tools_adapter, null);
		TextView title = (TextView) view.findViewById(R.id.tv_name);
		RelativeLayout item = (RelativeLayout) view.findViewById(R.id.rl_tool_item);
		title.setTextColor(Color.WHITE);
		title.setText(mList.get(position).getName());
		item.setBackgroundResource(res[position]);
		// 有新内容的栏目（频道id前6位在categoryList中）显示标记
		String category = String.valueOf(mList.get(position).getChannelId());
		// Example: id 1234567 gives "1234567", and its prefix "123456" shows the image only if
		// categoryList holds it; id 12345 has five characters, so its image stays hidden.
		view.findViewById(R.id.iv_image).setVisibility(category.length() >= 6
				&& categoryList.contains(category.substring(0, 6)) ? View.VISIBLE : View.GONE);

		return view;
	}

	class ViewHodler {
		RelativeLayout item;
		TextView title;
		ImageView image;
	}
}
