/*
 * Five-star rating row: a LinearLayout that inflates five star images into itself and lets the
 * user pick a score by tapping a star. A tap goes through RatingOnClickListener to
 * setImageResource, which repaints the stars and reports the score to the MyOnClickListener given
 * via setOnClickListener. setImageRatings repaints without reporting. The listener has to be set
 * before any star is tapped, because the report calls it directly.
 */
package com.sysazo.yxtsecond.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysazo.yxt.court.R;

public class RatingView extends LinearLayout{

	private static final String TAG ="RatingView";
	private Context mContext = null;
	private LinearLayout mLinearLayout;
	private ImageView image_raging1,image_raging2,image_raging3,image_raging4,image_raging5;
	/**
	 * Stars in display order, so index i is star i+1 and a score of num lights the first num
	 * entries.
	 */
	private ImageView[] imageViews;
	private TextView txt_name;
	private int rating;
	private MyOnClickListener onClickListener;
	public RatingView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }
	
	private void initView(){
		LayoutInflater.from(mContext).inflate(R.layout.second_item_ratingbar ,this,true);
		mLinearLayout = (LinearLayout) findViewById(R.id.rating_linearlayout);
		image_raging1 =(ImageView) findViewById(R.id.image_rating1);
		image_raging2 =(ImageView) findViewById(R.id.image_rating2);
		image_raging3 =(ImageView) findViewById(R.id.image_rating3);
		image_raging4 =(ImageView) findViewById(R.id.image_rating4);
		image_raging5 =(ImageView) findViewById(R.id.image_rating5);
		
		image_raging1.setOnClickListener(new RatingOnClickListener());
		image_raging2.setOnClickListener(new RatingOnClickListener());
		image_raging3.setOnClickListener(new RatingOnClickListener());
		image_raging4.setOnClickListener(new RatingOnClickListener());
		image_raging5.setOnClickListener(new RatingOnClickListener());
		
		imageViews =new ImageView[]{image_raging1,image_raging2,image_raging3,image_raging4,image_raging5};
	}
	
	/**
	 * Greys every star first, then lights the first num, so a lower score clears stars lit
	 * earlier; e.g. num 3 after 5 leaves stars 1 to 3 yellow and 4 and 5 grey.
	 */
	private void setImageResource(int num){
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setImageResource(R.drawable.second_icon_gary_star);
		}
		for (int i = 0; i < num; i++) {
			Log.i(TAG, ""+imageViews[num-1]);
			imageViews[i].setImageResource(R.drawable.second_icon_yellow_star);
		}
		// Reports the score together with this row, so a single listener shared by several rows
		// knows which one changed.
		onClickListener.setRating(num, RatingView.this);
	}
	
	/**
	 * Maps the tapped image's id to its position, 1 to 5; a view with any other id changes
	 * nothing.
	 */
	class RatingOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.image_rating1) {
				setImageResource(1);
			}else if (v.getId() == R.id.image_rating2) {
				setImageResource(2);
			}else if (v.getId() == R.id.image_rating3) {
				setImageResource(3);
			}else if (v.getId() == R.id.image_rating4) {
				setImageResource(4);
			}else if (v.getId() == R.id.image_rating5) {
				setImageResource(5);
			} 
		}
	}

	/**
	 * Returns only what was last passed to setRating; taps do not write this field.
	 */
	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}
	
	/**
	 * Same repainting as a tap but without calling the listener, for showing a stored score; num 0
	 * leaves every star grey.
	 */
	public void setImageRatings(int num){
		for (int i = 0; i < imageViews.length; i++) {
			imageViews[i].setImageResource(R.drawable.second_icon_gary_star);
		}
		for (int i = 0; i < num; i++) {
			Log.i(TAG, ""+imageViews[num-1]);
			imageViews[i].setImageResource(R.drawable.second_icon_yellow_star);
		}
	}
	
	public MyOnClickListener getOnClickListener() {
		return onClickListener;
	}

	public void setOnClickListener(MyOnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * Receives each tapped score with the RatingView it came from, so one implementation can serve
	 * several rows.
	 */
	public interface MyOnClickListener {
		public void setRating(int rating,RatingView rv);
	}
	
}
