/*
 * Supplies rows for a case list, binding each CaseListEntity's getAh value as the title and its
 * getAjmc value as the content text. A holder cached in the view tag lets recycled rows reuse
 * their looked-up children. Every bind also sets the visibility of the rl_refresh block from
 * getSfyysaj.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.CaseListEntity;

import java.util.List;

public class CaseCenterAdapter extends BaseAdapter {

	private Context mContext;
	private List<CaseListEntity> mContentList;

	public CaseCenterAdapter(Context context, List<CaseListEntity> mContentList) {
		this.mContext = context;
		this.mContentList = mContentList;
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
		// The position doubles as the id, so ids do not stay with an entry if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler hodler = null;

		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.second_casecenter_item, null);
			hodler.icon = (ImageView) convertView.findViewById(R.id.img);
			hodler.title = (TextView) convertView.findViewById(R.id.desc_title);
			hodler.content = (TextView) convertView
					.findViewById(R.id.desc_content);
			hodler.rl_refresh = (RelativeLayout) convertView
					.findViewById(R.id.rl_refresh);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		// Only the exact string "0" hides the block, while null or any other value shows it. Both
		// branches set visibility, so a recycled row never keeps the previous row's state.
		String isYuan = mContentList.get(position).getSfyysaj();
		if (isYuan != null && isYuan.equals("0")) {
			hodler.rl_refresh.setVisibility(View.GONE);
		} else {
			hodler.rl_refresh.setVisibility(View.VISIBLE);
		}
		String title = mContentList.get(position).getAh();
		String content = mContentList.get(position).getAjmc();
		hodler.title.setText(title);
		hodler.content.setText(content);
		return convertView;
	}

	static class ViewHodler {
		ImageView icon;
		TextView title;
		TextView content;
		TextView time;
		RelativeLayout rl_refresh;
	}

}
