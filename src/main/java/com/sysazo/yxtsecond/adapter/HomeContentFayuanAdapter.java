/*
 * Lists content entries with a title, the getAuth text and the first ten characters of the
 * creation time, reusing rows through a holder kept on each view's tag. Every row's icon is set to
 * the same loading drawable.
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
import com.sysazo.yxt.bean.ContentFaListEntity;

import java.util.ArrayList;

public class HomeContentFayuanAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<ContentFaListEntity> mContentList;

	public HomeContentFayuanAdapter(Context context,
			ArrayList<ContentFaListEntity> list) {
		mContext = context;
		mContentList = list;
	}

	@Override
	public int getCount() {
		// The list must not be null, because size is called on it directly.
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
			hodler.icon = (ImageView) convertView.findViewById(R.id.img);
			hodler.title = (TextView) convertView.findViewById(R.id.desc_title);
			hodler.content = (TextView) convertView
					.findViewById(R.id.desc_content);
			hodler.time = (TextView) convertView.findViewById(R.id.desc_time);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// The second text line is filled from getAuth.
		String title = mContentList.get(position).getTitle();
		String content = mContentList.get(position).getAuth();
		// getCreate_time must be non-null and at least ten characters long, otherwise substring
		// throws StringIndexOutOfBoundsException; longer values are cut to their first ten
		// characters.
		String time = mContentList.get(position).getCreate_time()
				.substring(0, 10);
		hodler.title.setText(title);
		hodler.content.setText(content);
		hodler.time.setText(time);

		// The icon is reset on each bind, so a recycled row never keeps a drawable from its
		// earlier position.
		hodler.icon.setImageResource(R.drawable.second_ic_item_loading);

		return convertView;
	}

	static class ViewHodler {
		TextView title;
		TextView content;
		ImageView icon;
		TextView time;
	}

}
