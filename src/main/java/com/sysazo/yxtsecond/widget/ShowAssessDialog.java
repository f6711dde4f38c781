/*
 * Full-screen rating popup with five RatingView rows and two buttons. The constructor binds the
 * views and gives the caller's MyOnClickListener to every row and one View.OnClickListener to both
 * buttons. It then gathers the rows into ratingviews, which setImageRating uses to show stored
 * scores.
 */
package com.sysazo.yxtsecond.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.Appraise;

import java.util.ArrayList;

public class ShowAssessDialog extends PopupWindow{

	private Activity mActivity;
	private View popView;
	private Button btn_quit,btn_rating;
	private RatingView ratingview,ratingview1,ratingview2,ratingview3,ratingview4,ratingview5;
	private RatingView[] ratingviews;
	
	public ShowAssessDialog(Activity activity, Context context,RatingView.MyOnClickListener itemsOnClick,View.OnClickListener onClick) {
		super(context);
		this.mActivity = activity;
		initView(context);
		setListener(itemsOnClick,onClick);
	
		// Order matches ratingview1 to ratingview5, so list item i fills row i+1.
		ratingviews =new RatingView[]{ratingview1,ratingview2,ratingview3,ratingview4,ratingview5};
		
	}
	
	public void setImageRating( ArrayList<Appraise>list){
		int rati;
		
		// Fills at most five rows in list order; a null or shorter list leaves the remaining rows
		// unchanged, e.g. three items set rows 1 to 3 only.
		for (int i=0;i<5;i++) {
			if (list != null && list.size()>i) {
				// getFs must hold a decimal integer string such as "4"; anything else makes
				// parseInt throw NumberFormatException.
				rati =Integer.parseInt(list.get(i).getFs());
				setImageRat(rati,ratingviews[i]);
			}
		}
	}
	
	private void setImageRat(int num,RatingView rv){
		// Repaints the row without firing its MyOnClickListener.
		rv.setImageRatings(num);
	}

	private void initView(Context context) {
		// 加载view
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		popView = inflater.inflate(R.layout.second_layout_assess, null);

		// 绑定控件
		ratingview1 = (RatingView) popView.findViewById(R.id.ratingview1);
		ratingview2 = (RatingView) popView.findViewById(R.id.ratingview2);
		ratingview3 = (RatingView) popView.findViewById(R.id.ratingview3);
		ratingview4 = (RatingView) popView.findViewById(R.id.ratingview4);
		ratingview5 = (RatingView) popView.findViewById(R.id.ratingview5);
		btn_quit = (Button) popView.findViewById(R.id.btn_quit);
		btn_rating = (Button) popView.findViewById(R.id.btn_rating);

		int width = mActivity.getWindowManager().getDefaultDisplay().getWidth();
		int heigth = mActivity.getWindowManager().getDefaultDisplay()
				.getHeight();

		// 设置性
		setContentView(popView);
		setWidth(width);
		// The whole display height, together with the half-transparent black background below,
		// dims everything outside the rows.
		setHeight(heigth);
		// 显示动画 PopupWindow 的行为
		setFocusable(true);
		setOutsideTouchable(true);
		setAnimationStyle(R.style.AnimBottom);
		// 设置PopWindow 背景
		ColorDrawable dw = new ColorDrawable(0x7f000000);
		setBackgroundDrawable(dw);
		
		update();

	}

	/**
	 * Both buttons share onClick, so its handler has to tell quit from rate by the clicked view's
	 * id.
	 */
	private void setListener(RatingView.MyOnClickListener itemsOnClick,View.OnClickListener onClick) {
		ratingview1.setOnClickListener(itemsOnClick);
		ratingview2.setOnClickListener(itemsOnClick);
		ratingview3.setOnClickListener(itemsOnClick);
		ratingview4.setOnClickListener(itemsOnClick);
		ratingview5.setOnClickListener(itemsOnClick);
		
		btn_quit.setOnClickListener(onClick);
		btn_rating.setOnClickListener(onClick);
	}
}
