/*
 * Lists content entries with a title, a digest and the first ten characters of the creation time,
 * reusing rows through a holder on each view's tag. addContentEntity appends more entries to the
 * same list.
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

public class HomeContentItemAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ContentEntity> mContentList;

	public HomeContentItemAdapter(Context context, ArrayList<ContentEntity> list) {
		mContext = context;
		mContentList = list;
	}

	public void addContentEntity(ArrayList<ContentEntity> list) {
		// Appends to the list object passed to the constructor. The list view shows the new rows
		// only after notifyDataSetChanged is called, and a null argument makes addAll throw
		// NullPointerException.
		mContentList.addAll(list);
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
					R.layout.second_classic_content_item, null);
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
		// getCreateTime must be non-null with at least ten characters, or substring throws; only
		// the first ten are shown.
		String time = mContentList.get(position).getCreateTime()
				.substring(0, 10);
		hodler.title.setText(title);
		hodler.content.setText(content);
		hodler.time.setText(time);
		return convertView;
	}

	static class ViewHodler {
		TextView title;
		TextView content;
		ImageView icon;
		TextView time;
	}

}
