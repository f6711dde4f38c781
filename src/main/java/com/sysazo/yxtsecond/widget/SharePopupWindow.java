/*
 * A full-width bottom popup with email and SMS entries whose clicks go to the caller's listener.
 * The constructor stores the activity, then inflates and sizes the view, then attaches the
 * listener. This order matters because initView reads the screen width through mActivity.
 */
package com.sysazo.yxtsecond.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysazo.yxt.court.R;

/**
 * 底部分享弹出窗口：邮件分享、短信分享，点击交给调用者的监听处理（由调用者dismiss）
 */
public class SharePopupWindow extends PopupWindow {

	private Activity mActivity;

	private View popView;
	private TextView mShareEmail, mShareSms;

	public SharePopupWindow(Activity activity, Context context,
			View.OnClickListener itemsOnClick) {
		super(context);
		mActivity = activity;
		initView(context);
		setListener(itemsOnClick);
	}

	/**
	 * 初始化View 引入view资源 绑定控件 设置属性
	 */
	private void initView(Context context) {
		// 加载view
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.second_view_share, null);

		// 绑定控件
		mShareEmail = (TextView) popView.findViewById(R.id.tv_share_email);
		mShareSms = (TextView) popView.findViewById(R.id.tv_share_sms);

		// The width comes from the activity's default display, so the popup spans the screen.
		int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();

		// 设置属性：屏幕宽，高度随内容
		setContentView(popView);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 点击窗口外或返回键关闭
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 设置PopWindow 背景（有背景时点窗口外才能关闭）
		ColorDrawable dw = new ColorDrawable(0x00000000);
		setBackgroundDrawable(dw);
	}

	/**
	 * Both entries share one listener; it receives the tapped view and so can tell the two apart
	 * by id.
	 */
	private void setListener(View.OnClickListener itemsOnClick) {
		mShareEmail.setOnClickListener(itemsOnClick);
		mShareSms.setOnClickListener(itemsOnClick);
	}

}
