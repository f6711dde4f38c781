/*
 * Shows one case notification fetched from the server and lets the reader resize its text or share
 * it. onCreate takes id, caseid and type from the launching intent and requests the content with
 * the stored user credentials. onFinish parses the reply with FayuanParser, fills the title and
 * body, and keeps both for sharing. A popup from the title button steps the body size and saves
 * the step as "text_mode" in config.xml. The share button opens SharePopupWindow, whose item
 * clicks go to itemsOnClick.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.bean.CaseFlowEntity;
import com.sysazo.yxtsecond.bean.Notification;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.CaseUtil;
import com.sysazo.yxtsecond.util.DensityUtil;
import com.sysazo.yxtsecond.widget.SendFilePopupWindow;
import com.sysazo.yxtsecond.widget.SharePopupWindow;

import java.util.List;

public class NotificationContentActivity extends Activity implements HttpCallback,
OnClickListener{

	private static final String TAG = "NotificationContentActivity";
	private String id;
	private String caseid;
	private String type;
	HttpRequest http;
	List<CaseFlowEntity> entityList;
	Notification notif;
	FayuanParser parser;
	private Context mContext;
	private TextView name;
	private TextView content;
	private ImageView iv_back;
	private ImageView mShare;
	private SharePopupWindow mSharePopWindow;
	private String contentText;
	private String subTitle;
	private ImageView mChangeText;
	private PopupWindow mChangeTextPopWindow;
	/**
	 * Body font sizes in sp. mTextMode indexes this array, and the click guards keep it between 0
	 * and 2.
	 */
	private int[] mTextSize = new int[]{14,18,22};
	/**
	 * Starts at 0 (14sp) when the activity is created.
	 */
	private int mTextMode ;
	private SendFilePopupWindow mSendFilePopWindow;
	private EditText mEmailAddress;
	private TextView tv_loading;
	private SharedPreferences sp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_notification_content);
		mContext = this;
		Intent intent = getIntent();
		id = intent.getStringExtra("id");
		caseid = intent.getStringExtra("caseid");
		type = intent.getStringExtra("type");
		sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		initView();
		// initView runs first so the views exist when onFinish fills them.
		httpRequest();
	}

	private void httpRequest() {
		http = HttpFactory.getCaseNotificationContent(mContext, this, Constants.userId,
				Constants.pwd,id,caseid,Constants.userflag);
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		name = (TextView) findViewById(R.id.notification_name);
		content = (TextView) findViewById(R.id.notification_content);
		mShare = (ImageView) findViewById(R.id.iv_share);
		mChangeText = (ImageView) findViewById(R.id.iv_title_right);
		tv_loading = (TextView) findViewById(R.id.tv_loading);
		mShare.setOnClickListener(this);
		mChangeText.setOnClickListener(this);
		iv_back.setOnClickListener(this);
	}

	@Override
	public void onStart(String threadName) {

	}

	@Override
	public void onFinish(boolean success, String respond, String type,String threadName) {
		if(success){
			// The loading label is hidden only on success. On failure it stays and nothing else
			// changes.
			tv_loading.setVisibility(View.GONE);
			parser = new FayuanParser(mContext, respond);
			notif = parser.getNotification();
			if(notif!=null){
				String notifType = notif.getType();
				Log.i(TAG, notifType);
				Log.i(TAG, type.substring(0, 7));
				// The first seven characters of the notification type pick the flow name through
				// CaseUtil, so notifType needs at least seven characters. The same name plus 通知 is
				// kept in subTitle for sharing.
				name.setText(CaseUtil.getCaseFlowName(notifType.substring(0, 7))+ "通知");
				content.setText(notif.getContent());
				contentText = notif.getContent();
				subTitle = CaseUtil.getCaseFlowName(notifType.substring(0, 7)) +"通知";
			}
		}
	}

	@Override
	public void onCancel(String threadName) {

	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.iv_back){
			finish();
		}else if(v.getId() == R.id.iv_share){
			showShareView();
		}else if(v.getId() == R.id.iv_title_right){
			// The x offset is 10dp converted to pixels, measured from the right edge because of
			// the gravity used below.
			int x = DensityUtil.dip2px(this, 10);
			int y = DensityUtil.dip2px(this, mChangeText.getBottom());
			showChangeTextView(x,y);
		}else if(v.getId() == R.id.iv_text_increase) {
			// Steps up only below the top index. For example, mode 1 becomes 2 and the body grows
			// to 22sp. At 2 the tap does nothing and nothing is saved.
			if(mTextMode < 2) {
				mTextMode = mTextMode + 1;
				content.setTextSize(mTextSize[mTextMode]);
				Editor editor = sp.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
		}else if(v.getId() == R.id.iv_text_decrease) {
			// Mirror of the increase case: mode 1 becomes 0 (14sp), and at 0 the tap is ignored.
			if(mTextMode > 0) {
				mTextMode = mTextMode - 1;
				content.setTextSize(mTextSize[mTextMode]);
				Editor editor = sp.edit();
				editor.putInt("text_mode", mTextMode);
				editor.commit();
			}
		}
	}


	private void showChangeTextView(int x,int y) {
		LinearLayout contentView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.second_view_change_text, null);
		mChangeTextPopWindow = new PopupWindow(mContext);
		// Together with setOutsideTouchable and setFocusable, a background drawable lets a touch
		// outside the popup dismiss it.
		mChangeTextPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mChangeTextPopWindow.setWidth(DensityUtil.dip2px(this, 50));
		mChangeTextPopWindow.setHeight(DensityUtil.dip2px(this, 120));
		mChangeTextPopWindow.setOutsideTouchable(true);
		mChangeTextPopWindow.setFocusable(true);
		mChangeTextPopWindow.setContentView(contentView);
		mChangeTextPopWindow.showAtLocation((View) findViewById(R.id.iv_title_right), Gravity.TOP|Gravity.RIGHT, x, y);
		// These buttons route back to this activity's onClick, which tells them apart from the
		// header buttons by id.
		contentView.findViewById(R.id.iv_text_increase).setOnClickListener(this);
		contentView.findViewById(R.id.iv_text_decrease).setOnClickListener(this);

	}

	private void showShareView() {
		mSharePopWindow = new SharePopupWindow(this, mContext, itemsOnClick);
		mSharePopWindow.showAtLocation((View) findViewById(R.id.rl_main),
				Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * Handles clicks from the share popup. Both options send contentText, which stays null until a
	 * notification has loaded, and both dismiss the popup after starting the target app.
	 */
	private android.view.View.OnClickListener itemsOnClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(v.getId() == R.id.tv_share_email) {
				Intent it = new Intent(Intent.ACTION_SEND);
				it.putExtra(Intent.EXTRA_EMAIL, subTitle);
				it.putExtra(Intent.EXTRA_SUBJECT, subTitle);
				it.putExtra(Intent.EXTRA_TEXT, contentText);
				// The message/rfc822 type makes the chooser offer email apps.
				it.setType("message/rfc822");
				startActivity(Intent.createChooser(it,subTitle));
				mSharePopWindow.dismiss();
			}else if(v.getId() == R.id.tv_share_sms) {
				// A long body may split into several messages, so the user is warned before the
				// messaging app opens with sms_body prefilled.
				Toast.makeText(mContext, "内容过多时，使用短信分享可能会发送多条信息!", Toast.LENGTH_SHORT).show();
				Intent smsIntent = new Intent(Intent.ACTION_VIEW);
				smsIntent.putExtra("sms_body", contentText);

				smsIntent.setType("vnd.android-dir/mms-sms");
				startActivity(smsIntent);

				mSharePopWindow.dismiss();
			}
		}
	};


}
