/*
 * Feeds a list widget from a list of ContentEntity items, one row per entry showing the title, the
 * digest and the first ten characters of the creation time. Each row is inflated once and its
 * child views are cached in a holder stored as the view tag, so recycled rows skip the lookups.
 * addAccounce grows the same list that the row methods read.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxt.bean.ContentEntity;

import java.util.ArrayList;

public class AccounceAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ContentEntity> mContentList;

	public AccounceAdapter(Context context, ArrayList<ContentEntity> list) {
		mContext = context;
		mContentList = list;
	}

	/**
	 * Appends each entry, in order, to the list given to the constructor. That list is held by
	 * reference, so the list passed in changes too, and the adapter is not notified here.
	 */
	public void addAccounce(ArrayList<ContentEntity> mList) {
		for (ContentEntity content : mList) {
			mContentList.add(content);
		}
	}

	@Override
	public int getCount() {
		return mContentList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;

		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.sceond_account_item, null);
			hodler.icon = (ImageView) convertView.findViewById(R.id.img);
			hodler.title = (TextView) convertView.findViewById(R.id.desc_title);
			hodler.content = (TextView) convertView
					.findViewById(R.id.desc_content);
			hodler.time = (TextView) convertView.findViewById(R.id.desc_time);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}

		String title = mContentList.get(position).getTitle();
		String content = mContentList.get(position).getDigest();
		// Keeps only the first ten characters, so the time string must be at least that long or
		// substring throws.
		String time = mContentList.get(position).getCreateTime()
				.substring(0, 10);
		hodler.title.setText(title);
		hodler.content.setText(content);
		hodler.time.setText(time);
		return convertView;
	}

	static class ViewHodler {
		ImageView icon;
		TextView title;
		TextView content;
		TextView time;
	}

}
