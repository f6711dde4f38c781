/*
 * Lists channels as rows that show a name and a subscription switch, inflating a new row on each
 * getView call. Toggling a switch writes "1" or "0" through the dao under the channel name, copies
 * the same value into the list entry and sets Constants.restart to 1. The switch is hidden for
 * position 0 and for the position held in Constants.mCurSubPosition.
 */
package com.sysazo.yxtsecond.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxtsecond.db.SubScriptionDao;

import java.util.List;

public class SubscriptionAdapter extends BaseAdapter {
	private List<ChannelEntity> mList;
	private Context mContext;
	private SubScriptionDao dao;
	public SubscriptionAdapter(Context context, List<ChannelEntity> list) {
		mContext = context;
		mList = list;
		dao = new SubScriptionDao(mContext);
	}

	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return mList != null ? mList.size() : 0;
	}

	public Object getItem(int position) {
		return mList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.second_item_lv_subscription, null);
		TextView name = (TextView) view.findViewById(R.id.tv_subscription_name);
		final CheckBox statu = (CheckBox) view.findViewById(R.id.cb_subscription_switch);
		final String titleName = mList.get(position).getName();
		// Any value other than "0", including "1", shows as checked; the value must be non-null
		// because equals is called on it below.
		final String isSub = mList.get(position).getIsSubscription();
		
		if (position ==0) {
			statu.setVisibility(View.GONE);
		}
		if (Constants.mCurSubPosition == position) {
			statu.setVisibility(View.GONE);
		}
		// 判断是否是订阅的栏目，如果是的话就显示打开的按钮，否则就显示关闭的按钮
		if (isSub.equals("0")) {
			statu.setChecked(false);
		}else {
			statu.setChecked(true);
		}
		// The listener is attached after setChecked, so setting the starting state does not write
		// to the dao.
		statu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					dao.update(titleName, "1");
				}else {
					dao.update(titleName, "0");
				}
				// The list value follows the dao, so a redrawn row shows the new state.
				mList.get(position).setIsSubscription(isChecked ? "1" : "0");
				// Set on every toggle, whichever way the switch moves.
				Constants.restart = 1;
			}
		});
		name.setText(titleName);
		return view;
	}

}
