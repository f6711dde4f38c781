/*
 * Lets the user change their password. The confirm button checks the old password and the new one
 * typed twice, then sends them with Constants.userId through HttpFactory, passing this activity as
 * the HttpCallback. onStart shows a progress view, and onFinish or onCancel dismisses it. An "ok"
 * reply saves the new password, encrypted, under "pwd" in config.xml. An error code shows a
 * message from IdentifyUtil.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.bean.RespondEntity;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.IdentifyUtil;
import com.sysazo.yxtsecond.util.SecurityHelper;
import com.sysazo.yxtsecond.widget.ProgressView;

import java.lang.reflect.Type;

public class ModifyPwdActivity extends Activity implements OnClickListener,
		HttpCallback {
	private static final String TAG = "ModifyPwdActivity";
	HttpRequest http;
	private Context mContext;
	private EditText et_old_password;
	private EditText et_password1;
	private EditText et_password2;
	private Button btn_ok;
	/**
	 * These are static, so every instance shares them. parsePwdData fills all three before
	 * changePassword reads them, and pwd1 is read again when the reply is saved.
	 */
	private static String old_password;
	private static String pwd1;
	private static String pwd2;
	private SharedPreferences sp;
	ProgressView selectDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.second_activity_password_modify);
		initView();
		sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);

		et_old_password = (EditText) findViewById(R.id.et_old_password);
		et_password1 = (EditText) findViewById(R.id.et_password1);
		et_password2 = (EditText) findViewById(R.id.et_password2);
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(this);
	}

	// 弹出Toast
	public void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.btn_ok) {
			// The request is sent only when parsePwdData accepts the input, so an empty field or a
			// mismatch shows a toast and sends nothing.
			if (parsePwdData()) {
				changePassword();
			}
		}
	}

	// 提交修改密码接口
	private void changePassword() {
		Log.i(TAG, "changePassword");
		http = HttpFactory.changePassword(mContext, this, old_password, pwd1,
				pwd2,Constants.userId);
	}

	// 检查输入信息是否正确
	private boolean parsePwdData() {
		// Each field is trimmed before it is checked, so input of only spaces counts as empty. The
		// checks run in screen order and stop at the first failure. For example, old "a", new "b",
		// confirm "c" fails only at the match check.
		old_password = et_old_password.getText().toString().trim();
		if (old_password.equals("")) {
			showToast("请输入原始密码！");
			return false;
		} else {
			pwd1 = et_password1.getText().toString().trim();
			if (pwd1.equals("")) {
				showToast("请输入新密码！");
				return false;
			} else {
				pwd2 = et_password2.getText().toString().trim();
				if (pwd2.equals("")) {
					showToast("请输入确认密码！");
					return false;
				} else {
					if (pwd1.equals(pwd2)) {
						return true;
					} else {
						showToast("两次新密码不一致！");
						return false;
					}
				}
			}
		}
	}

	@Override
	public void onStart(String threadName) {
		showProgressView();
	}

	private void showProgressView() {
		// A new ProgressView is made for each request and replaces the earlier reference. It is
		// shown centred on rl_main.
		selectDialog = new ProgressView(this, mContext);

		selectDialog.showAtLocation((View) findViewById(R.id.rl_main), Gravity.CENTER,
				0, 0);
	}

	@Override
	public void onFinish(boolean success, String respond, String tag,
			String threadName) {
		if (selectDialog != null)
			selectDialog.dismiss();
		Log.i(TAG, "respond: " + respond);
		if (success) {
			// parse returns null for JSON that Gson cannot read, so both branches guard res. A
			// reply with neither "ok" nor a nonzero error code only dismisses the progress view.
			RespondEntity res = parse(respond, RespondEntity.class);
			if (res != null && res.getResult() != null
					&& res.getResult().equals("ok")) {
				Toast.makeText(mContext, "修改密码成功！", Toast.LENGTH_LONG)
						.show();
				// finish only schedules the close, so the preference write below still runs in
				// this call.
				finish();
				// 保存修改后的密码
				editPwdToShareprence();
			} else if (res != null && res.getError() != null
					&& res.getError().getCode() != 0) {
				int code = res.getError().getCode();
				String message = IdentifyUtil.IndentifyRespond(code);
				Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * 将修改后的密码保存到Shareprefence
	 */
	private void editPwdToShareprence() {
		Editor editor = sp.edit();
		// The stored value is the form produced by SecurityHelper with the user id, not the plain
		// pwd1. commit writes synchronously.
		editor.putString("pwd", SecurityHelper.getLocalEncrypt(Constants.userId, pwd1));
		editor.commit();
	}

	@Override
	public void onCancel(String threadName) {
		if (selectDialog != null)
			selectDialog.dismiss();
	}

	/**
	 * Any exception from Gson is swallowed and null is returned. T is inferred at the call site.
	 */
	protected <T> T parse(String json, Type cls) {
		T bean = null;
		try {
			Gson gson = new Gson();
			bean = gson.fromJson(json, cls);
		} catch (Exception e) {
		}
		return bean;
	}
}
