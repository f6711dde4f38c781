/*
 * Bottom-sheet popup for confirming a file send, showing a subject and an attachment name with
 * send and cancel buttons. The constructor runs initView, initData and setListener in that order,
 * because data and listeners need the views that initView binds. Send goes to the caller's
 * listener. Cancel and a tap above the sheet dismiss the popup.
 */
package com.sysazo.yxtsecond.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysazo.yxt.court.R;

public class SendFilePopupWindow extends PopupWindow {

	private Activity mActivity;

	private View popView;
	private TextView mTheme, mAttachment;
	private Button mSend, mCancel;

	public SendFilePopupWindow(Activity activity, Context context,
			View.OnClickListener itemsOnClick, String theme, String fileName) {
		super(context);
		mActivity = activity;
		initView(context);
		Log.e("kkkk", "kkkkkkkkkkkk");
		initData(theme, fileName);
		setListener(itemsOnClick);
	}

	/**
	 * 初始化View 引入view资源 绑定控件 设置属性
	 * 
	 */
	private void initView(Context context) {
		// 加载view
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.second_view_send_file, null);

		// 绑定控件
		mTheme = (TextView) popView.findViewById(R.id.tv_email_theme);
		mAttachment = (TextView) popView.findViewById(R.id.tv_email_attchment);
		mSend = (Button) popView.findViewById(R.id.btn_submit);
		mCancel = (Button) popView.findViewById(R.id.btn_cancel);

		int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		int heigth = mActivity.getWindowManager().getDefaultDisplay()
				.getHeight();

		// 设置性
		setContentView(popView);
		setWidth(width);
		// Full width but only a third of the display height, so the sheet sits over part of the
		// screen.
		setHeight(heigth / 3);
		// 显示动画 PopupWindow 的行为
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 设置PopWindow 背景
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);

	}

	// 填充数据
	private void initData(String theme, String fileName) {
		mTheme.setText(theme);
		mAttachment.setText(fileName);
	}

	private void setListener(View.OnClickListener itemsOnClick) {
		// The caller's listener receives only send clicks; dismissing after a send is left to it.
		mSend.setOnClickListener(itemsOnClick);
		mCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dismiss();

			}
		});

		popView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of rl_share marks where the sheet's content begins; a finger lifted at a
				// smaller y, above that line, closes the popup.
				int height = popView.findViewById(R.id.rl_share).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the root view, including those that do
				// not dismiss.
				return true;
			}
		});
	}

}
