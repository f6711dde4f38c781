/*
 * Supplies list rows for ContentEntity items, filling each row's title, digest and the first ten
 * characters of its create time. The adapter shares the list given to its constructor, and
 * addContentEntity appends whole batches to it; after that the caller must notify the view of the
 * change. Rows are recycled through a holder kept in the row's tag. Each bind also logs the last
 * nine characters of the item's icon URL when it is long enough.
 */
package com.sysazo.yxt.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.cache.ImageLoader;
import com.sysazo.yxt.court.R;

import java.util.ArrayList;

/**
 * 首页内容
 */
public class HomeContentItemAdapter extends BaseAdapter {

	private static final String TAG = "HomeContentItemAdapter";
	private Context mContext;
	private ArrayList<ContentEntity> mContentList;
	private ImageLoader mImageLoader;
	private boolean mBusy = false;

	public HomeContentItemAdapter(Context mContext,
			ArrayList<ContentEntity> mContentList) {
		super();
		this.mContext = mContext;
		this.mContentList = mContentList;
		this.mImageLoader = new ImageLoader(mContext);
	}

	public void addContentEntity(ArrayList<ContentEntity> mContentList) {
		// Appends the whole batch in order to the shared list. A null argument throws, and no
		// change notification is sent.
		this.mContentList.addAll(mContentList);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;
		// Inflates a new row and caches its TextViews in a tagged holder only when nothing can be
		// recycled. Otherwise it reuses the holder already attached to convertView.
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
		// There is no size guard here, so a position outside the list throws
		// IndexOutOfBoundsException.
		String title = mContentList.get(position).getTitle();
		String content = mContentList.get(position).getDigest();
		// Requires a non-null create time of at least ten characters. Only characters 0 through 9
		// are shown.
		String time = mContentList.get(position).getCreateTime()
				.substring(0, 10);
		hodler.title.setText(title);
		hodler.content.setText(content);
		hodler.time.setText(time);

		// 记录图标地址的末尾部分
		String picUrl = mContentList.get(position).getIconUrl();
		// The length check keeps subSequence in range: a 20-character URL logs characters 11
		// through 19, and a null URL or one shorter than nine characters logs nothing.
		if (picUrl != null && picUrl.length() >= 9) {
			Log.i(TAG,
					picUrl.subSequence(picUrl.length() - 9, picUrl.length())
							.toString());
		}
		return convertView;
	}

	/**
	 * Holds a row's looked-up views; getView fills only the three TextViews.
	 */
	static class ViewHodler {
		TextView title;
		TextView content;
		TextView time;
		ImageView icon;
	}
}
