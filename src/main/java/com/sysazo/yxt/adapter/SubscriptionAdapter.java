/*
 * Builds one row per ChannelEntity, showing the channel name and a subscription checkbox. Checkbox
 * changes are written straight through to SubScriptionDao, keyed by channel name. Each getView
 * inflates a fresh row and ignores convertView, so a listener on an old row never fires for a
 * later position. Toggling a box updates the database, updates the in-memory entity's
 * isSubscription code and sets Constants.restart to 1.
 */
package com.sysazo.yxt.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.db.SubScriptionDao;
import com.sysazo.yxtsecond.Constants;

import java.util.List;

/**
 * 订阅频道界面Adapter
 */
public class SubscriptionAdapter extends BaseAdapter {

	private static final String TAG = null;
	private Context mContext;
	private List<ChannelEntity> mList;
	private SubScriptionDao dao;
	private Handler mHandler;

	public SubscriptionAdapter(Context mContext, List<ChannelEntity> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		dao = new SubScriptionDao(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, giving zero rows.
		return mList != null ? mList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.item_lv_subscription, null);
		final TextView title = (TextView) view
				.findViewById(R.id.tv_subscription_name);
		final CheckBox isSub = (CheckBox) view
				.findViewById(R.id.cb_subscription_switch);
		final String titleName = mList.get(position).getName();
		String isSubCode = mList.get(position).getIsSubscription();
		// 第一项不显示check框
		if (position == 0) {
			isSub.setVisibility(View.GONE);
		}
		// 正在访问的项去掉check框
		if (Constants.mCurSubPosition == position) {
			isSub.setVisibility(View.GONE);
		}

		// Only "0" leaves the box unchecked; any other value checks it, and a null value throws.
		if (isSubCode.equals("0")) {
			isSub.setChecked(false);
		} else {
			isSub.setChecked(true);
		}

		// The initial state is applied before this listener is attached, so the setChecked calls
		// above never write to the database.
		isSub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					// Stores "1" for checked and "0" for unchecked, the same codes read from
					// isSubscription when the row is bound.
					dao.update(titleName, "1");
				} else {
					dao.update(titleName, "0");
				}
				// The list value follows the dao, so a redrawn row shows the new state.
				mList.get(position).setIsSubscription(isChecked ? "1" : "0");
				// Set on every toggle, whether the box was checked or cleared.
				Constants.restart = 1;
			}
		});

		title.setText(titleName);

		return view;
	}

}
