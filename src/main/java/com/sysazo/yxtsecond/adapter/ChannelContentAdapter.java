/*
 * Lists subscription entries, each with a name and a switch checkbox that reflects isSubscription:
 * "0" means off and any other value means on. Toggling a switch writes "1" or "0" for that name
 * through FyuanChannelDao, updates the list item, and sets Constants.restart to 1 for other code
 * to read.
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
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxtsecond.db.FyuanChannelDao;

import java.util.List;

public class ChannelContentAdapter extends BaseAdapter {
	private Context mContext;
	private List<ChannelFayuan> mList;
	private FyuanChannelDao dao;

	public ChannelContentAdapter(Context context, List<ChannelFayuan> list) {
		mContext = context;
		mList = list;
		dao = new FyuanChannelDao(mContext);
	}

	@Override
	public int getCount() {
		// A null list shows as empty.
		if (mList != null) {
			return mList.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so no listener from
		// another position is carried over.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.second_item_lv_subscription, null);
		TextView name = (TextView) view.findViewById(R.id.tv_subscription_name);
		final CheckBox statu = (CheckBox) view
				.findViewById(R.id.cb_subscription_switch);
		final String titleName = mList.get(position).getName();
		// isSubscription must not be null, because equals is called on it below.
		String isSub = mList.get(position).getIsSubscription();
		// The first row and the row at Constants.mCurSubPosition get no switch, so they cannot be
		// toggled here.
		if (position == 0) {
			statu.setVisibility(View.GONE);
		}

		if (Constants.mCurSubPosition == position) {
			statu.setVisibility(View.GONE);
		}

		// The checked state is set before the listener is attached, so filling the row does not
		// write to the dao.
		if (isSub.equals("0")) {
			statu.setChecked(false);
		} else {
			statu.setChecked(true);
		}

		statu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					dao.update(titleName, "1");
				} else {
					dao.update(titleName, "0");
				}
				// The list value follows the dao, so a redrawn row shows the new state.
				mList.get(position).setIsSubscription(isChecked ? "1" : "0");
				Constants.restart = 1;
			}
		});

		name.setText(titleName);
		return view;
	}
}
