/*
 * Logs a user in with a user id, a password and an ID document type, then stores the user's
 * details encrypted in SharedPreferences. parseData validates the inputs into the static userid
 * and pwd, and doLogin sends them with zjlx through HttpFactory.login. onFinish parses the JSON
 * with Gson into RespondEntity and posts a what code to handler. On success, handler saves the
 * encrypted fields and swaps the login form for the obligation panel, whose agree button opens
 * MainLitigantActivity with userflag. isSendRequest blocks a second login while one is pending.
 * userid, pwd, zjlx and userflag are static, so they are shared across instances.
 */
package com.sysazo.yxtsecond.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.bean.RespondEntity;
import com.sysazo.yxtsecond.bean.UserEntity;
import com.sysazo.yxtsecond.dataparse.FayuanParser;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.IdentifyUtil;
import com.sysazo.yxtsecond.util.SecurityHelper;
import com.sysazo.yxtsecond.widget.ProgressView;

import java.lang.reflect.Type;

public class LoginActivity extends Activity implements View.OnClickListener,
		HttpCallback {
	protected static final String TAG = "LoginActivity";

	private Context mContext;

	private LinearLayout rl_main;
	private RelativeLayout rl_main2;
	private EditText et_userid;
	private EditText et_pwd;
	private Button btn_ok;
	private TextView btn_register;
	private SharedPreferences sp;
	/**
	 * These four codes link onFinish to handler's switch.
	 */
	private final static int NOTEWORK_ERROR = 101;
	private final static int RESPOND_NULL = 102;
	private final static int RESPOND_ERROR = 103;

	private final static int RESPOND_SUCCESS = 104;
	HttpRequest httpLogin;
	UserEntity userEntity = null;
	FayuanParser parser;

	/**
	 * The default "1" matches spinner position 0, which is the first entry in zjlxs.
	 */
	static String zjlx = "1";

	/**
	 * The index order here is what SpinnerSelectedListener maps to request codes.
	 */
	static String zjlxs[] = { "身份证", "军官证", "护照号", "其他" };

	private Spinner sp_login_type;
	private ArrayAdapter<String> adapter;
	private TextView tv_version;
	ProgressView selectDialog;
	static String userid;
	static String pwd;

	private long mExitTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.second_activity_login);
		mContext = this;
		Log.i("LoginActivity", "onCreate");
		initView();
		// Read only in handler's success case, which runs after a request has completed.
		sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
	}

	private void initView() {
		rl_main = (LinearLayout) findViewById(R.id.rl_main);
		rl_main2 = (RelativeLayout) findViewById(R.id.rl_main2);
		et_userid = (EditText) findViewById(R.id.et_login_username);
		et_pwd = (EditText) findViewById(R.id.et_password);
		sp_login_type = (Spinner) findViewById(R.id.sp_login_type);
		btn_register = (TextView) findViewById(R.id.btn_register);
		btn_register.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_version = (TextView) findViewById(R.id.tv_version);
		tv_version.setText(Constants.getAppVersionName(this) + " 版本");
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, zjlxs);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		sp_login_type.setAdapter(adapter);
		sp_login_type
				.setOnItemSelectedListener(new SpinnerSelectedListener());

		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.btn_ok).setOnClickListener(this);
		findViewById(R.id.angree_enter).setOnClickListener(this);
		btn_register.setOnClickListener(this);

	}

	/**
	 * Maps the selected document type to its request code.
	 */
	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			// Positions 0, 1, 2 and 3 map to "1", "2", "3" and "255". For example, picking
			// position 3 sends "255". Any other position leaves zjlx unchanged.
			if (pos == 0) {
				zjlx = "1";
			} else if (pos == 1) {
				zjlx = "2";
			} else if (pos == 2) {
				zjlx = "3";
			} else if (pos == 3) {
				zjlx = "255";
			}

		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}

	}

	/**
	 * True when a login may be sent. It is false from doLogin until onFinish.
	 */
	private boolean isSendRequest = true;
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case NOTEWORK_ERROR:

				alert("请求失败，请检查网络！");

				break;
			// An empty response shows nothing to the user.
			case RESPOND_NULL:

				break;
			case RESPOND_ERROR:
				int code = msg.arg1;
				// The server's numeric error code is turned into display text by IdentifyUtil.
				String message = IdentifyUtil.IndentifyRespond(code);
				Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
				break;
			case RESPOND_SUCCESS:
				Bundle bundle = msg.getData();
				UserEntity userEntity = (UserEntity) bundle
						.getSerializable("userEntity");

				// These are read again from the fields, not from the static userid and pwd, and
				// trimmed the same way.
				String userid = et_userid.getText().toString().trim();
				String userpwd = et_pwd.getText().toString().trim();

				// Kept in the static field so the agree button can pass it on later.
				userflag = userEntity.getUserflag();

				SharedPreferences.Editor e = sp.edit();
				// Each value is encrypted with the user id as the first argument. The userid entry
				// also has the result of getKeyClient(userid) appended.
				e.putString("userid",
						SecurityHelper.getLocalEncrypt(userid, userid)
								+ SecurityHelper.getKeyClient(userid));
				e.putString("pwd",
						SecurityHelper.getLocalEncrypt(userid, userpwd));
				e.putString("name",
						SecurityHelper.getLocalEncrypt(userid,
								userEntity.getName()));
				e.putString("sjhm",
						SecurityHelper.getLocalEncrypt(userid,
								userEntity.getSjhm()));
				e.putString("userflag",
						SecurityHelper.getLocalEncrypt(userid,
								userEntity.getUserflag()));
				e.putString("zjlx", SecurityHelper.getLocalEncrypt(userid,
						String.valueOf(userEntity.getZjlx())));
				e.putBoolean("isLogin", true);
				// commit writes synchronously, so isLogin and the fields are stored before the
				// obligation panel appears.
				e.commit();
				showObligation();
				break;
			default:
				break;
			}
		};
	};
	private AlertDialog.Builder adb;
	static String userflag;

	@Override
	protected void onResume() {
		super.onResume();
		// Each resume shows the login form again, so leaving and returning hides the obligation
		// panel.
		rl_main.setVisibility(View.VISIBLE);
		rl_main2.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			// A tap is ignored while a login request is pending.
			if (isSendRequest)
				doLogin();
		} else if (v.getId() == R.id.angree_enter) {
			showToast("登录成功");
			et_userid.setText("");
			et_pwd.setText("");
			finish();
			// The current activity is finished before the main screen starts. The screen receives
			// the userflag saved by the last successful login.
			Intent intent = new Intent(mContext, MainLitigantActivity.class);
			Log.i("LoginActivity", userflag + "    userfalg");
			intent.putExtra("userflag", userflag);
			startActivity(intent);
		} else if (v.getId() == R.id.iv_back) {
			finish();
		} else if (v.getId() == R.id.btn_register) {
			Intent intent = new Intent();
			intent.setClass(mContext, RegisterActivity.class);
			startActivity(intent);
		}
	}

	private void doLogin() {
		// parseData also fills the static userid and pwd that are sent next.
		if (parseData()) {
			httpLogin = HttpFactory.login(mContext, this, userid, pwd, zjlx);
			isSendRequest = false;
		}
	}

	private boolean parseData() {
		boolean isCompelet = false;
		userid = et_userid.getText().toString().trim();
		// Values are checked after trimming, so input made only of spaces counts as empty. The
		// password is read only once the user id passes.
		if (userid.equals("")) {
			showToast("用户名不能为空！");
		} else {
			pwd = et_pwd.getText().toString().trim();
			if (pwd.equals("")) {
				showToast("请输入密码！");
			} else {
				isCompelet = true;
			}
		}
		return isCompelet;
	}

	protected void showObligation() {
		rl_main.setVisibility(View.GONE);
		tv_version.setVisibility(View.GONE);
		rl_main2.setVisibility(View.VISIBLE);

	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 显示请求提示框
	 */
	private void showProgressView() {
		// A new ProgressView is created on each onStart and centred over rl_main.
		selectDialog = new ProgressView(this, mContext);
		selectDialog.showAtLocation((View) findViewById(R.id.rl_main), Gravity.CENTER,
				0, 0);

	}

	@Override
	public void onStart(String threadName) {
		showProgressView();
	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		// The dialog is dismissed first, so it closes for every outcome. isSendRequest then allows
		// a new attempt.
		if (selectDialog != null) {
			selectDialog.dismiss();
		}
		isSendRequest = true;
		if (success) {

			// A null or empty body becomes RESPOND_NULL. A failed request becomes NOTEWORK_ERROR.
			if (respond != null && !respond.equals("")) {

				RespondEntity respondEntity = parse(respond,
						RespondEntity.class);
				// Success needs a user with a non-null userid. Otherwise a non-zero error code
				// becomes RESPOND_ERROR. If neither holds, no message is sent and nothing is
				// shown.
				if (respondEntity != null && respondEntity.getUser() != null
						&& respondEntity.getUser().getUserid() != null) {

					Bundle bundle = new Bundle();
					bundle.putSerializable("userEntity",
							respondEntity.getUser());
					Message msg = Message.obtain();
					msg.setData(bundle);
					msg.what = RESPOND_SUCCESS;
					// The handler was created when the activity was built, so the preference
					// writes and view changes run on that thread's looper.
					handler.sendMessage(msg);

				} else if (respondEntity != null
						&& respondEntity.getError() != null
						&& respondEntity.getError().getCode() != 0) {

					Message msg = Message.obtain();
					msg.arg1 = respondEntity.getError().getCode();
					msg.what = RESPOND_ERROR;
					handler.sendMessage(msg);
				}
			} else {
				handler.sendEmptyMessage(RESPOND_NULL);
			}
		} else {
			handler.sendEmptyMessage(NOTEWORK_ERROR);
		}
	}

	@Override
	public void onCancel(String threadName) {
		if (selectDialog != null) {
			selectDialog.dismiss();
		}
	}

	/**
	 * Any Gson exception is swallowed and null is returned, which is why onFinish null-checks the
	 * result.
	 */
	protected <T> T parse(String json, Type type) {
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(json, type);
		} catch (Exception e) {

		}
		return t;
	}

	/**
	 * alert 简短的提醒框
	 * 
	 * @param msg
	 */
	public void alert(String msg) {
		// Gives a single dismiss-only button under the default title.
		alert(null, msg, null, null, null, null, null, false);
	}

	/**
	 * alert 带确定和取消按钮的提醒框
	 * 
	 * @param title
	 * @param msg
	 * @param view
	 * @param btnText
	 * @param listener
	 */
	public void alert(String title, String msg, View view, String btnText,
			DialogInterface.OnClickListener listener) {
		// Passes showNegativeBtn as true, so a dismiss-only cancel button is added.
		alert(title, msg, view, btnText, listener, null, null, true);
	}

	/**
	 * alert 带有两个按钮的提示框
	 * 
	 * @param title
	 * @param msg
	 * @param view
	 * @param positiveText
	 * @param listenerPositive
	 * @param negativeText
	 * @param listenerNegative
	 * @param showNegativeBtn
	 */
	public void alert(String title, String msg, View view,
			String positiveText,
			android.content.DialogInterface.OnClickListener listenerPositive,
			String negativeText,
			android.content.DialogInterface.OnClickListener listenerNegative,
			boolean showNegativeBtn) {

		// A new builder replaces the one stored in adb on every call.
		adb = new AlertDialog.Builder(this);
		// Title
		if (title == null) {
			// A null title becomes 提示. A null positive text becomes 确定, and with no listener that
			// button only dismisses.
			title = "提示";
		}
		adb.setTitle(title);
		// Message
		if (msg != null) {
			adb.setMessage(msg);
		}
		// View
		if (view != null) {
			adb.setView(view);
		}
		// Listener
		if (positiveText == null) {
			positiveText = "确定";
		}
		if (listenerPositive != null) {
			adb.setPositiveButton(positiveText, listenerPositive);
		} else {
			adb.setPositiveButton(positiveText,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}

		// This default is used by the negative button added below.
		if (negativeText == null) {
			negativeText = "取消";
		}

		if (listenerNegative != null) {
			adb.setPositiveButton(negativeText, listenerPositive);
		}

		// Negative Button
		if (showNegativeBtn) {
			// The negative button only dismisses the dialog.
			adb.setNegativeButton(negativeText,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
		}
		adb.create();
		adb.show();
	}
}
