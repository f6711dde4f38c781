/*
 * Builds a fixed four-row list of case stages, each row a CheckBox titled from items plus a nested
 * ListView of the CaseFlow entries for that stage. The constructor sorts the entries once by the
 * first four characters of their type into four lists, stored under the keys 1001 to 1004 in
 * mapCaseflow. getView picks the list by row position, and setData puts a fresh
 * CaseflowSecendAdapter into the nested list, sizing it to the summed height of its rows.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.CaseFlow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CaseflowAdapter extends BaseAdapter {

	private Context mContext;
	List<CaseFlow> caseList;
	/**
	 * The row count comes from this array rather than from the data, so all four stages show even
	 * when their lists are empty.
	 */
	private String items[] = new String[] { "立案", "审理", "结案", "上诉" };
	protected static final String TAG = "CaseflowAdapter";
	CaseflowSecendAdapter contentAdapter;
	private Map<Integer, List<CaseFlow>> mapContentList;
	private Map<Integer, ListView> mapListView;
	private Map<Integer, List<CaseFlow>> mapCaseflow;

	public CaseflowAdapter(Context context, List<CaseFlow> caseList) {
		this.mContext = context;
		this.caseList = caseList;
		mapContentList = new HashMap<Integer, List<CaseFlow>>();
		mapListView = new HashMap<Integer, ListView>();
		mapCaseflow = new HashMap<Integer, List<CaseFlow>>();
		caseflowList1 = new ArrayList<CaseFlow>();
		caseflowList2 = new ArrayList<CaseFlow>();
		caseflowList3 = new ArrayList<CaseFlow>();
		caseflowList4 = new ArrayList<CaseFlow>();
		// group the flow entries by the first four characters of their type
		if (caseList != null && caseList.size() > 0) {
			for (CaseFlow casef : caseList) {
				// An entry whose type starts with none of the four codes goes into no list and is
				// never shown; a type shorter than four characters makes substring throw.
				if (casef.getType().substring(0, 4).equals("1001")) {
					caseflowList1.add(casef);
				} else if (casef.getType().substring(0, 4).equals("1002")) {
					caseflowList2.add(casef);
				} else if (casef.getType().substring(0, 4).equals("1003")) {
					caseflowList3.add(casef);
				} else if (casef.getType().substring(0, 4).equals("1004")) {
					caseflowList4.add(casef);
				}
			}
		}
		mapCaseflow.put(1001, caseflowList1);
		mapCaseflow.put(1002, caseflowList2);
		mapCaseflow.put(1003, caseflowList3);
		mapCaseflow.put(1004, caseflowList4);
	}

	List<CaseFlow> caseflowList1;
	List<CaseFlow> caseflowList2;
	List<CaseFlow> caseflowList3;
	List<CaseFlow> caseflowList4;

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.second_caseflow_item, null);
			viewHolder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_item_name);
			viewHolder.listView = (ListView) convertView
					.findViewById(R.id.lv_law_tool);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The CheckBox is reset to unchecked on every bind, so a recycled row does not keep an
		// earlier checked state.
		viewHolder.checkBox.setChecked(false);
		viewHolder.checkBox.setText(items[position]);
		if (position == 0) {
			setData(viewHolder.listView, mapCaseflow.get(1001), mContext);
		} else if (position == 1) {
			setData(viewHolder.listView, mapCaseflow.get(1002), mContext);
		} else if (position == 2) {
			setData(viewHolder.listView, mapCaseflow.get(1003), mContext);
		} else {
			setData(viewHolder.listView, mapCaseflow.get(1004), mContext);
		}

		return convertView;
	}

	// sums the measured heights of all rows so the nested ListView shows in full
	private int getItemTotalHeight(ListView listView, Adapter adapter) {
		int totalHeight = 0;
		int len = adapter.getCount();
		for (int i = 0; i < len; i++) {
			View listItem = adapter.getView(i, null, listView);
			// measure(0, 0) passes a zero MeasureSpec, which is UNSPECIFIED, so each row reports
			// its natural height. Each row then adds one divider, so three 40-pixel rows with a
			// 1-pixel divider total 123.
			listItem.measure(0, 0);
			int list_child_item_height = listItem.getMeasuredHeight()
					+ listView.getDividerHeight();
			totalHeight += list_child_item_height;
		}
		return totalHeight;
	}

	private void setData(ListView listView, List<CaseFlow> contentList,
			Context context) {
		// Each bind builds a new inner adapter and overwrites contentAdapter, so the field holds
		// only the most recent one.
		contentAdapter = new CaseflowSecendAdapter(context, contentList);
		int totalHeight = getItemTotalHeight(listView, contentAdapter);
		// Fixing the height to the measured total makes the nested list show every row at once
		// instead of scrolling inside the outer row.
		listView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, totalHeight));
		listView.setAdapter(contentAdapter);
	}

	static class ViewHolder {
		CheckBox checkBox;
		ListView listView;
	}

}
