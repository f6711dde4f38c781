package com.sysazo.yxt.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.yxt.bean.ChannelEntity;
import com.sysazo.yxt.court.R;

import java.util.ArrayList;

/**
 * 向导页列表Adapter
 */
public class GuideGridAdapter extends BaseAdapter {
	/**
	 * Grid of channels drawn as books, with two empty book cells after the last channel.
	 */
	private Context mContext;
	private ArrayList<ChannelEntity> mList = null;
	private Handler mHandler;
	/**
	 * Static, so the double-click guard is shared by every instance.
	 */
	private static long lastClickTime;

	public GuideGridAdapter(Context context, ArrayList<ChannelEntity> list,
			Handler handler) {
		mContext = context;
		mList = list;
		mHandler = handler;
	}

	@Override
	public int getCount() {
		// Example: 4 channels give 6 cells. getItem must not be called for the two extra
		// positions.
		return mList != null ? mList.size() + 2 : 0;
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
				R.layout.item_guide_gv1, null);
		TextView name = (TextView) view.findViewById(R.id.tv_item_name);
		final ImageView icon = (ImageView) view.findViewById(R.id.iv_item_icon);
		// Only real channels get a click listener. The extra cells are just empty-book
		// backgrounds.
		if (position < mList.size()) {
			name.setText(mList.get(position).getName());
			view.setOnClickListener(new OnClickImpl(icon ,position));
		} else {
			LinearLayout book = (LinearLayout) view.findViewById(R.id.ll_guide_gv);
			book.setBackgroundResource(R.drawable.bg_book_null);
		}
		return view;
	}

	class OnClickImpl implements View.OnClickListener {
		ImageView imageView;
		int position;

		public OnClickImpl(ImageView imageView, int position) {
			this.imageView = imageView;
			this.position = position;
		}

		@Override
		public void onClick(View v) {

			if (!isFastDoubleClick()) {

				imageView.setBackgroundResource(R.drawable.item_book_paper);
				imageView.setVisibility(View.VISIBLE);
				Animation itemAnim = AnimationUtils.loadAnimation(mContext,
						R.anim.push_bottom_in1);
				imageView.startAnimation(itemAnim);

				// what=0 with arg1 set to the channel position is sent 700 ms after the animation
				// starts.
				Message msg = Message.obtain();
				msg.arg1 = position;
				msg.what = 0;
				mHandler.sendMessageDelayed(msg, 700);

			}
		}
	}

	/**
	 * 防重阻断机制
	 * @return 快速点击返回true,否则返回false
	 */
	public static boolean isFastDoubleClick() {
		// A click within 2000 ms of the last accepted click is rejected. Rejected clicks do not
		// move lastClickTime, so a burst is blocked only until 2 s after its first tap.
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

}
