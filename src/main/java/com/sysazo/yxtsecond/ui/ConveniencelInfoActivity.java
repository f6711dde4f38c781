/*
 * Shows one convenience-information item whose title and body arrive as Intent extras, and lets
 * the reader resize the body text or share the item. The text size is an index into a three-entry
 * size table. It is read from the private "config.xml" preferences on creation and written back
 * after each step up or down, so it carries across launches. One onClick handles the back, share
 * and resize buttons, and also the increase and decrease buttons inside the resize popup, which
 * registers them with this activity when it inflates them. Share choices go to a separate listener
 * that starts an email or SMS intent and then closes the share popup.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxtsecond.widget.SharePopupWindow;

public class ConveniencelInfoActivity extends Activity implements OnClickListener {

	private static final String TAG = "ConveniencelInfoActivity";
	private String infoTitle, infoContent;
	private TextView mTitle, mSubTile, mContent;
	private ImageView mChangeText;
	private RelativeLayout mRelativeLayout;
	/**
	 * Body text sizes in sp, indexed by mTextMode: 0 gives 14, 1 gives 18 and 2 gives 22; the
	 * bounds checks in onClick keep the index between 0 and 2 when it is stepped.
	 */
	private int[] mTextSize = { 14, 18, 22 };
	private PopupWindow mChangeTextPopWindow;

	private SharedPreferences mSharedPreferences;
	/**
	 * Current index into mTextSize; it starts from the saved "text_mode" value, or 0 when nothing
	 * is stored.
	 */
	private int mTextMode;
	private SharePopupWindow popWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_conveniencel_info);
		// 获取Intent
		Intent intent = getIntent();
		infoTitle = intent.getStringExtra("infoTitle");
		infoContent = intent.getStringExtra("infoContent");

		// 初始化
		initView();
	}

	private void initView() {
		mRelativeLayout = (RelativeLayout) findViewById(R.id.rl_share);
		mRelativeLayout.setVisibility(View.GONE);
		mTitle = (TextView) findViewById(R.id.tv_title_name);
		mSubTile = (TextView) findViewById(R.id.tv_sub_title);
		mContent = (TextView) findViewById(R.id.tv_content);
		mChangeText = (ImageView) findViewById(R.id.iv_title_right);

		mChangeText.setOnClickListener(this);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.iv_share).setOnClickListener(this);

		mTitle.setText(infoTitle);
		// The same title fills both the title bar and the subtitle above the body.
		mSubTile.setText(infoTitle);
		mContent.setText(infoContent);

		mSharedPreferences = getSharedPreferences("config.xml",
				MODE_PRIVATE);
		mTextMode = mSharedPreferences.getInt("text_mode", 0);
		// Applies the saved size before the user sees the body, so a size chosen earlier is
		// restored.
		mContent.setTextSize(mTextSize[mTextMode]);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.iv_share){
			popWindow = new SharePopupWindow(this, this, itemsOnClick);
			popWindow.showAtLocation((View) findViewById(R.id.rl_main), Gravity.BOTTOM
					+ Gravity.CENTER_HORIZONTAL, 0, 0);
		} else if (v.getId() == R.id.iv_title_right) {
			// Both offsets go through DensityUtil.dip2px; the top offset is derived from the
			// button's bottom edge, read at click time once layout has run.
			int margin_right = DensityUtil.dip2px(this, 10);
			int margin_top = DensityUtil.dip2px(this,
					mChangeText.getBottom());
			showChangeTextView(margin_right, margin_top);
		} else if (v.getId() == R.id.iv_text_increase) {
			// Steps up only while the index is below 2, so repeated taps stop at 22 sp; the new
			// index is saved with commit, which writes synchronously.
			if (mTextMode < 2) {
				mTextMode++;
				Log.e(TAG, mTextMode + "");
				mContent.setTextSize(mTextSize[mTextMode]);
				Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
		} else if (v.getId() == R.id.iv_text_decrease) {
			// Steps down only while the index is above 0, so the size stops at 14 sp; the index is
			// saved the same way as when stepping up.
			if (mTextMode > 0) {
				mTextMode--;
				Log.e(TAG, mTextMode + "");
				mContent.setTextSize(mTextSize[mTextMode]);
				Editor editor = mSharedPreferences.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
		}	
	}
	
	// 分享到
	private OnClickListener itemsOnClick = new OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.tv_share_email) {
				// 邮件
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_EMAIL, infoTitle);// 收件人
				it.putExtra(Intent.EXTRA_SUBJECT, infoTitle);
				it.putExtra(Intent.EXTRA_TEXT, infoContent);
				// The message/rfc822 type offers the chooser only apps that accept email-style
				// content.
				it.setType("message/rfc822");
				startActivity(Intent.createChooser(it, infoTitle));
				
				} else if(v.getId() == R.id.tv_share_sms){
				// 短信
				Toast.makeText(ConveniencelInfoActivity.this, "内容过多时，使用短信分享可能会发送多条信息!", Toast.LENGTH_SHORT).show();
				Intent it2 = new Intent(Intent.ACTION_VIEW);
				it2.putExtra("sms_body", infoContent);
				// This MIME type together with the sms_body extra prefills the message text in the
				// messaging app.
				it2.setType("vnd.android-dir/mms-sms");
				startActivity(it2);
			} 
			// Runs after any click that reaches this listener, including ids other than the two
			// share entries, so every tap here closes the share popup.
			popWindow.dismiss();

		}
	};

	/**
	 * Builds a new 50 by 120 dp popup on each call and anchors it at the top right, offset by the
	 * given margins. Setting a background along with outside-touch and focus lets a tap outside
	 * close it. Its two buttons report back to this activity's onClick.
	 */
	private void showChangeTextView(int margin_right, int margin_top) {
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this)
				.inflate(R.layout.second_view_change_text, null);
		mChangeTextPopWindow = new PopupWindow(this);
		mChangeTextPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mChangeTextPopWindow.setWidth(DensityUtil.dip2px(this, 50));
		mChangeTextPopWindow.setHeight(DensityUtil.dip2px(this, 120));
		mChangeTextPopWindow.setOutsideTouchable(true);
		mChangeTextPopWindow.setFocusable(true);
		mChangeTextPopWindow.setContentView(linearLayout);
		mChangeTextPopWindow.showAtLocation((View) findViewById(R.id.iv_title_right),
				Gravity.TOP | Gravity.RIGHT, margin_right, margin_top);

		// 字体大小变化
		(linearLayout.findViewById(R.id.iv_text_increase))
				.setOnClickListener(this);
		// 字体大小变化
		(linearLayout.findViewById(R.id.iv_text_decrease))
				.setOnClickListener(this);
	}
	
}
