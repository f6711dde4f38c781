/*
 * Feeds an AdapterView with rows built from a list of ContentFaListEntity items. Each row shows an
 * item's title, its auth text and the first ten characters of its create time. The adapter keeps
 * the very list passed to its constructor, so items appended through addContentList, or added
 * directly to that list, appear on the next redraw once the caller calls notifyDataSetChanged.
 * getView reuses recycled rows through a holder stored as the row's tag, so the three TextViews
 * are looked up only once per inflated row.
 */
package com.sysazo.yxt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.yxt.bean.ContentFaListEntity;
import com.sysazo.yxt.cache.ImageLoader;
import com.sysazo.yxt.court.R;

import java.util.ArrayList;

/**
 * 法院信息adapter
 */
public class HomeContentFayuanAdapter extends BaseAdapter {

	private static final String TAG = null;
	private Context mContext;
	private ArrayList<ContentFaListEntity> mContentList;
	private ImageLoader mImageLoader;
	private boolean mBusy = false;

	public HomeContentFayuanAdapter(Context mContext,
			ArrayList<ContentFaListEntity> mContentList) {
		super();
		this.mContext = mContext;
		this.mContentList = mContentList;
		this.mImageLoader = new ImageLoader(mContext);
	}

	/**
	 * Appends each entity in order to the shared list and keeps duplicates. It sends no change
	 * notification, so the caller must call notifyDataSetChanged for the view to show the new
	 * rows.
	 */
	public void addContentList(ArrayList<ContentFaListEntity> mList) {
		for (ContentFaListEntity entiy : mList) {
			mContentList.add(entiy);
		}
	}

	public void setFlagBusy(boolean busy) {
		this.mBusy = busy;
	}

	public ImageLoader getImageLoader() {
		return mImageLoader;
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
		// Uses the position itself as the id, so an item's id shifts when items are inserted
		// before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		// A null convertView means no recycled row is available, so a new row is inflated from
		// classic_content_item and its views are cached in a holder set as the tag. A recycled row
		// reads that holder back instead.
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.classic_content_item, null);
			hodler.title = (TextView) convertView.findViewById(R.id.desc_title);
			hodler.content = (TextView) convertView
					.findViewById(R.id.desc_content);
			hodler.time = (TextView) convertView.findViewById(R.id.desc_time);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		Log.i("mContentFayuanAdapter", "position: " + position);
		Log.i("mContentFayuanAdapter", "mContentList:" + mContentList.size());
		// Guards the lookup: a position at or beyond the list size only logs, and a recycled row
		// keeps its earlier texts.
		if (mContentList.size() > position) {
			Log.i("mContentFayuanAdapter", "1");
			String title = mContentList.get(position).getTitle();
			String content = mContentList.get(position).getAuth();
			// Keeps characters 0 through 9, so a 19-character value is cut to its first 10. A
			// shorter or null create time throws.
			String time = mContentList.get(position).getCreate_time()
					.substring(0, 10);

			hodler.title.setText(title);
			hodler.content.setText(content);
			hodler.time.setText(time);
		} else {
			Log.i("mContentFayuanAdapter", "2");
		}
		return convertView;
	}

	/**
	 * Caches a row's three TextViews so that binding a recycled row skips findViewById.
	 */
	static class ViewHodler {
		TextView title;
		TextView content;
		TextView time;
	}
}
