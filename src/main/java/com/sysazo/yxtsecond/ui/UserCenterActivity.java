/*
 * Shows the logged-in user's profile from the "config.xml" preferences. Each stored field is
 * decrypted with a key that SecurityHelper derives from the stored userid. The screen also offers
 * logout and a password change. Logout clears isLogin, the flag SplashFayuanActivity reads to
 * decide between the main screen and login.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.util.CaseUtil;
import com.sysazo.yxtsecond.util.SecurityHelper;

public class UserCenterActivity extends Activity implements View.OnClickListener {

	private Context mContext;
	private SharedPreferences sp;
	private static final String TAG = "UserCenterActivity";

	private Button user_logout;
	private TextView tv_name, tv_phone, tv_number, tv_zjlx, tv_userflag, tv_dsr;
	private TextView tv_modify_pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_usercenter);
		mContext = this;
		sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		initView();
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.user_logout).setOnClickListener(this);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_number = (TextView) findViewById(R.id.tv_number);

		tv_zjlx = (TextView) findViewById(R.id.tv_zjlx);
		tv_userflag = (TextView) findViewById(R.id.tv_userflag);
		tv_dsr = (TextView) findViewById(R.id.tv_dsr);

		tv_modify_pwd = (TextView) findViewById(R.id.tv_modify_pwd);

		// Sets the underline flag on the password link's paint, so the text is drawn underlined.
		tv_modify_pwd.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

		tv_modify_pwd.setOnClickListener(this);

		// Null when no userid is stored. Both the displayed number and the decryption key are
		// derived from this one value.
		String usrid_old = sp.getString("userid", null);

		String userid_new = SecurityHelper.getUser(usrid_old);
		String key = SecurityHelper.getKeyService(usrid_old);

		// A single catch covers every field. When one decryption throws, the fields set before it
		// keep their text and the later ones stay blank.
		try {
			tv_name.setText(SecurityHelper.decrypt(key,
					sp.getString("name", null)));

			tv_phone.setText(SecurityHelper.decrypt(key,
					sp.getString("sjhm", null)));

			tv_number.setText(SecurityHelper.decrypt(key, userid_new));

			String userflag = SecurityHelper.decrypt(key,
					sp.getString("userflag", null));
			String zjlx = SecurityHelper
					.decrypt(key, sp.getString("zjlx", null));
			// The decrypted codes are turned into display text by CaseUtil; tv_userflag and tv_dsr
			// show the same userflag text.
			tv_zjlx.setText(CaseUtil.getCaseZjlb(zjlx));
			tv_userflag.setText(CaseUtil.getUserflag(userflag));
			tv_dsr.setText(CaseUtil.getUserflag(userflag));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {

			finish();

		} else if (v.getId() == R.id.user_logout) {

			// MainLitigantActivity.instance is null when this screen was reached from another one
			// (MainCourtActivity, MainActivity) or the process was recreated since.
			if (MainLitigantActivity.instance != null) {
				MainLitigantActivity.instance.finish();
			}
			// commit writes synchronously, so isLogin is false before LoginActivity starts.
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("isLogin", false);
			editor.commit();

			Intent intent = new Intent();
			intent.setClass(mContext, LoginActivity.class);
			startActivity(intent);
			finish();

		} else if (v.getId() == R.id.tv_modify_pwd) {

			// The profile stays open underneath, so back returns here from the password screen.
			Intent intent = new Intent();
			intent.setClass(mContext, ModifyPwdActivity.class);
			startActivity(intent);
		}

	}

}
