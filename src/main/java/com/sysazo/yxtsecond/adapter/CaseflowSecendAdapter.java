/*
 * Supplies the rows of one stage's nested list. Each row shows the flow name that
 * CaseUtil.getCaseFlowName returns for the entry's type, plus the first ten characters of its
 * publish time. Row views are cached through a holder in the view tag, and CaseflowAdapter also
 * calls getView directly with no convert view to measure row heights.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.CaseFlow;
import com.sysazo.yxtsecond.util.CaseUtil;

import java.util.List;

public class CaseflowSecendAdapter extends BaseAdapter {

	private Context mContext;
	List<CaseFlow> contentList;
	private static final String TAG = "CaseflowSecendAdapter";

	public CaseflowSecendAdapter(Context context, List<CaseFlow> contentList) {
		this.mContext = context;
		this.contentList = contentList;
	}

	@Override
	public int getCount() {
		return contentList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.second_caseflow_second2_item, null);
			viewHolder.text = (TextView) convertView.findViewById(R.id.txt_name);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.case_time);
			viewHolder.view = convertView
					.findViewById(R.id.horizen_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// the last row hides its connector line
		if (position == contentList.size() - 1) {
			// INVISIBLE, unlike GONE, keeps the space the line takes up in the layout.
			viewHolder.view.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.view.setVisibility(View.VISIBLE);
		}
		viewHolder.text.setText(CaseUtil.getCaseFlowName(contentList
				.get(position).getType()));
		// The publish time must be at least ten characters long or substring throws.
		viewHolder.time.setText(contentList.get(position).getPubtime()
				.substring(0, 10));
		Log.i(TAG, "getView height:  " + convertView.getHeight());
		return convertView;
	}

	static class ViewHolder {
		TextView text;
		TextView time;
		View view;
	}

}
