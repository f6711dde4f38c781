/*
 * Renders one row per CasePeople entry, each a CheckBox for the name plus up to eight labelled
 * fields. Every field follows the same rule: a non-empty value is written into its TextView and
 * its surrounding LinearLayout is shown, otherwise that layout is hidden. Because each branch sets
 * visibility explicitly, recycled rows taken from the holder in the view tag do not carry a
 * previous row's fields. The zjzl field differs: it is converted to text with String.valueOf, "0"
 * counts as empty, and the row shows the label returned by CaseUtil.getCaseZjlb.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.CasePeople;
import com.sysazo.yxtsecond.util.CaseUtil;

import java.util.List;

public class CasePeopleAdapter extends BaseAdapter {

	private Context mContext;
	List<CasePeople> caseList;

	/**
	 * The list is kept by reference, and its contents are logged once when the adapter is built.
	 */
	public CasePeopleAdapter(Context context, List<CasePeople> caseList) {
		this.mContext = context;
		this.caseList = caseList;
		Log.i("CasePeopleAdapter", caseList.toString());
	}

	@Override
	public int getCount() {
		return caseList.size();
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
		ViewHodler hodler = null;
		if (convertView == null) {
			hodler = new ViewHodler();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.second_casepeople_item, null);
			hodler.name = (CheckBox) convertView.findViewById(R.id.name);
			hodler.sjhm = (TextView) convertView.findViewById(R.id.sjhm);
			hodler.zjhm = (TextView) convertView.findViewById(R.id.zjhm);
			hodler.dsrlx = (TextView) convertView.findViewById(R.id.dsrlx);
			hodler.dz = (TextView) convertView.findViewById(R.id.dz);
			hodler.ssdw = (TextView) convertView.findViewById(R.id.ssdw);
			hodler.zcdjh = (TextView) convertView.findViewById(R.id.zcdjh);
			hodler.zjzl = (TextView) convertView.findViewById(R.id.zjzl);
			hodler.zzjgdm = (TextView) convertView.findViewById(R.id.zzjgdm);
			hodler.ll_sjhm = (LinearLayout) convertView.findViewById(R.id.ll_sjhm);
			hodler.ll_zjhm = (LinearLayout) convertView.findViewById(R.id.ll_zjhm);
			hodler.ll_dsrlx = (LinearLayout) convertView.findViewById(R.id.ll_dsrlx);
			hodler.ll_dz = (LinearLayout) convertView.findViewById(R.id.ll_dz);
			hodler.ll_ssdw = (LinearLayout) convertView.findViewById(R.id.ll_ssdw);
			hodler.ll_zcdjh = (LinearLayout) convertView.findViewById(R.id.ll_zcdjh);
			hodler.ll_zjzl = (LinearLayout) convertView.findViewById(R.id.ll_zjzl);
			hodler.ll_zzjgdm = (LinearLayout) convertView.findViewById(R.id.ll_zzjgdm);
			convertView.setTag(hodler);
		} else {
			hodler = (ViewHodler) convertView.getTag();
		}
		String name = caseList.get(position).getName();
		// The name has no else branch, so an empty or null name leaves whatever text a recycled
		// CheckBox already had.
		if (name != null && !name.equals("")) {
			hodler.name.setText(name);
		}
		// This value is not trimmed, so a string of spaces counts as present and its row is shown;
		// the same holds for zzjgdm below.
		String sjhm = caseList.get(position).getSjhm();
		if (sjhm != null && !sjhm.equals("")) {
			hodler.sjhm.setText(sjhm);
			hodler.ll_sjhm.setVisibility(View.VISIBLE);
		}else{
			hodler.ll_sjhm.setVisibility(View.GONE);
		}
		// Trimming before the empty test means a whitespace-only value hides the row, as it does
		// for dsrlx, dz, ssdw and zcdjh below. Each of these getters is dereferenced by trim, so
		// it must not return null.
		String zjhm = caseList.get(position).getZjhm().trim();
		if (zjhm != null && !zjhm.equals("")) {
			hodler.zjhm.setText(zjhm);
			hodler.ll_zjhm.setVisibility(View.VISIBLE);
		}else{
			hodler.ll_zjhm.setVisibility(View.GONE);
		}
		String dsrlx = caseList.get(position).getDsrlx().trim();
		if (dsrlx != null && !dsrlx.equals("")) {
			hodler.dsrlx.setText(dsrlx);
			hodler.ll_dsrlx.setVisibility(View.VISIBLE);
		}else{
			hodler.ll_dsrlx.setVisibility(View.GONE);
		}
		String dz = caseList.get(position).getDz().trim();
		if (dz != null && !dz.equals("")) {
			hodler.dz.setText(dz);
			hodler.ll_dz.setVisibility(View.VISIBLE);
		}else{
			hodler.ll_dz.setVisibility(View.GONE);
		}
		String ssdw = caseList.get(position).getSsdw().trim();
		if (ssdw != null && !ssdw.equals("")) {
			hodler.ssdw.setText(ssdw);
			hodler.ll_ssdw.setVisibility(View.VISIBLE);
		}else{
			hodler.ll_ssdw.setVisibility(View.GONE);
		}
		String zcdjh = caseList.get(position).getZcdjh().trim();
		if (zcdjh != null && !zcdjh.equals("")) {
			hodler.zcdjh.setText(zcdjh);
			hodler.ll_zcdjh.setVisibility(View.VISIBLE);
		}else{
			hodler.ll_zcdjh.setVisibility(View.GONE);
		}
		// String.valueOf turns the value into text so that one string test covers it. A value of
		// 0, for example, yields "0" and hides the row just as an empty value does.
		String zjzl = String.valueOf(caseList.get(position).getZjzl());
		Log.i("zjzl", zjzl);
		if (zjzl != null && !zjzl.equals("") && !zjzl.equals("0")) {
			hodler.zjzl.setText(CaseUtil.getCaseZjlb(zjzl));
			hodler.ll_zjzl.setVisibility(View.VISIBLE);
			Log.i("zjzl", "visible");
		}else{
			Log.i("zjzl", "gone");
			hodler.ll_zjzl.setVisibility(View.GONE);
		}
		String zzjgdm = caseList.get(position).getZzjgdm();
		if (zzjgdm != null && !zzjgdm.equals("")) {
			hodler.zzjgdm.setText(zzjgdm);
			hodler.ll_zzjgdm.setVisibility(View.VISIBLE);
		}else{
			hodler.ll_zzjgdm.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHodler {
		CheckBox name;
		TextView sjhm;
		TextView zjhm;
		TextView dsrlx;
		TextView dz;
		TextView ssdw;
		TextView zcdjh;
		TextView zjzl;
		TextView zzjgdm;
		LinearLayout ll_sjhm;
		LinearLayout ll_zjhm;
		LinearLayout ll_dsrlx;
		LinearLayout ll_dz;
		LinearLayout ll_ssdw;
		LinearLayout ll_zcdjh;
		LinearLayout ll_zjzl;
		LinearLayout ll_zzjgdm;
	}

}
