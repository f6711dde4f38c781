/*
 * Full-screen loading overlay: a PopupWindow whose content is an inflated layout holding a
 * rotating image and a text view. The constructor inflates and configures everything at once. It
 * sizes the window from the given Activity's display, so mActivity must be assigned before
 * initView runs.
 */
package com.sysazo.yxtsecond.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysazo.yxt.court.R;

public class ProgressView extends PopupWindow {

	private Activity mActivity;

	private View popView;
	private ImageView iv_splash_loding;
	private TextView tv_loading;

	public ProgressView(Activity activity, Context context) {
		super(context);
		this.mActivity = activity;
		initView(context);
	}

	/**
	 * 初始化View 引入view资源 绑定控件 设置属性
	 * 
	 */
	private void initView(Context context) {
		// 加载view
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.second_layout_progress, null);

		// 绑定控件
		iv_splash_loding = (ImageView) popView
				.findViewById(R.id.iv_splash_loding);
		tv_loading = (TextView) popView.findViewById(R.id.tv_loading);

		Animation animation = AnimationUtils.loadAnimation(context,
				R.anim.second_rotate);
		iv_splash_loding.setAnimation(animation);
		
		

		// Width and height equal the whole default display, so the popup covers the screen.
		int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		int heigth = mActivity.getWindowManager().getDefaultDisplay()
				.getHeight();

		// 设置性
		setContentView(popView);
		setWidth(width);
		setHeight(heigth);
		// PopupWindow 的行为
		setFocusable(true);
		setOutsideTouchable(true);
		// 设置PopWindow 背景
		ColorDrawable dw = new ColorDrawable(0x7f000000);
		setBackgroundDrawable(dw);
		
		// Applies the size and behaviour set above to the popup in case it is already showing.
		update();

	}

}
