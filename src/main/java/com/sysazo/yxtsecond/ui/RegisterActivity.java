/*
 * Runs a two-step sign-up screen. The first step checks the verification code and the personal
 * fields, then swaps ll_main for ll_main2. The second step checks those fields again plus both
 * passwords, then sends the confirmation. The validators copy input into static fields, and the
 * HttpFactory calls read those fields, so a validator must run before each request. Replies come
 * back through the HttpCallback methods, which parse JSON with Gson; a confirmed user is posted to
 * the handler, which stores the user encrypted in config.xml, marks the login and opens
 * MainLitigantActivity.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.RespondEntity;
import com.sysazo.yxtsecond.bean.UserEntity;
import com.sysazo.yxtsecond.net.HttpCallback;
import com.sysazo.yxtsecond.net.HttpFactory;
import com.sysazo.yxtsecond.net.HttpRequest;
import com.sysazo.yxtsecond.util.IdentifyUtil;
import com.sysazo.yxtsecond.util.SecurityHelper;
import com.sysazo.yxtsecond.widget.ProgressView;

import java.lang.reflect.Type;

public class RegisterActivity extends Activity implements HttpCallback,
		View.OnClickListener {
	/**
	 * Progress popup for a running request; rebuilt on every showProgressView call and dismissed
	 * in onFinish and onCancel.
	 */
	ProgressView selectDialog;
	/**
	 * Holds the latest request handed back by HttpFactory; each new request replaces it.
	 */
	HttpRequest http;
	private Context mContext;
	private static final String TAG = "RegisterActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.second_activity_register);
		initView();
		// Opened after initView; it must be open before a registerConfirm reply reaches the
		// handler, which writes the user into it.
		sp = getSharedPreferences("config.xml", Context.MODE_PRIVATE);
	}

	private void initView() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_identify = (TextView) findViewById(R.id.tv_identify);
		tv_identify.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_identify.setOnClickListener(this);
		et_login_username = (EditText) findViewById(R.id.et_login_username);
		et_login_number = (EditText) findViewById(R.id.et_login_number);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_identify = (EditText) findViewById(R.id.et_identify);
		sp_login_type = (Spinner) findViewById(R.id.sp_login_type);
		adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, zjlxs);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_login_type.setAdapter(adapter);
		// Keeps zjlx in step with the spinner; until a selection callback arrives, zjlx keeps its
		// default "1".
		sp_login_type.setOnItemSelectedListener(new SpinnerSelectedListener());
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok2 = (Button) findViewById(R.id.btn_ok2);
		ll_main = (LinearLayout) findViewById(R.id.ll_main);
		ll_main2 = (LinearLayout) findViewById(R.id.ll_main2);
		btn_ok.setOnClickListener(this);
		btn_ok2.setOnClickListener(this);
		et_password1 = (EditText) findViewById(R.id.et_password1);
		et_password2 = (EditText) findViewById(R.id.et_password2);
	}

	@Override
	public void onStart(String threadName) {
		// HttpCallback start hook; each call builds a fresh popup rather than reusing
		// selectDialog.
		showProgressView();
	}

	private void showProgressView() {
		selectDialog = new ProgressView(this, mContext);
		// Centred on rl_main's window with no offset.
		selectDialog.showAtLocation((View) findViewById(R.id.rl_main), Gravity.CENTER,
				0, 0);
	}

	@Override
	public void onFinish(boolean success, String respond, String type,
			String threadName) {
		// Dismisses the popup whatever the outcome; a reply with success false shows nothing else.
		if (selectDialog != null)
			selectDialog.dismiss();
		if (success) {
			// Reply to the code request: a result of "ok" means the SMS was sent; otherwise
			// IdentifyUtil maps a non-zero error code to a message. A reply that fails to parse,
			// or carries neither, shows nothing.
			if (type.equals("register")) {
				RespondEntity respondEntity = parse(respond, RespondEntity.class);
				if (respondEntity != null && respondEntity.getResult() != null && respondEntity.getResult().equals("ok")) {
					Toast.makeText(mContext, "获取验证码，请根据发送的短信验证码注册！", Toast.LENGTH_LONG).show();
				} else if (respondEntity != null && respondEntity.getError() != null && respondEntity.getError().getCode() != 0){
					int code = respondEntity.getError().getCode();
					String message = IdentifyUtil.IndentifyRespond(code);
					Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
				}
				
			}
			// A user with a userid goes to the handler as message 1, in a Bundle under
			// "userEntity". Anything else, including JSON that fails to parse, posts message 0.
			if (type.equals("registerConfirm")) {
				RespondEntity respondEntity = parse(respond, RespondEntity.class);
				if (respondEntity != null
						&& respondEntity.getUser() != null
						&& respondEntity.getUser().getUserid() != null) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("userEntity",
							respondEntity.getUser());
					Message msg = Message.obtain();
					msg.setData(bundle);
					msg.what = 1;
					handler.sendMessage(msg);
				} else {
					Log.i(TAG, "send:  0");
					handler.sendEmptyMessage(0);
				}
			}
		}
	}

	/**
	 * Returns null instead of throwing when Gson fails, so every caller checks for null; T is
	 * inferred from the assignment, e.g. RespondEntity for parse(respond, RespondEntity.class).
	 */
	protected <T> T parse(String json, Type cls) {
		T t = null;
		try {
			Gson gson = new Gson();
			t = gson.fromJson(json, cls);
		} catch (Exception e) {
		}
		return t;
	}

	@Override
	public void onCancel(String threadName) {
		if (selectDialog != null)
			selectDialog.dismiss();
	}

	/**
	 * True while ll_main is showing; the back arrow uses it to choose between closing the screen
	 * and returning to ll_main.
	 */
	private boolean isfirstlayout = true;
	private EditText et_login_username;
	private EditText et_login_number;
	private Spinner sp_login_type;
	private Button btn_ok;
	private Button btn_ok2;
	private LinearLayout ll_main;
	private LinearLayout ll_main2;
	private TextView tv_identify;
	private EditText et_phone;
	private EditText et_identify;
	private EditText et_password1;
	private EditText et_password2;
	// 证件类型
	static String[] zjlxs = { "身份证", "军官证", "护照号", "其他" };
	/**
	 * ID type code sent to the server, set from the spinner position: 0 gives "1", 1 gives "2", 2
	 * gives "3", 3 gives "255".
	 */
	private String zjlx = "1";
	private ArrayAdapter<String> adapter;
	private SharedPreferences sp;
	// 证件号码
    private static String zjhm;
	// 身份验证码
    private static String sjyzm;
    // 密码1
    private static String pwd1;
    // 密码2
    private static String pwd2;
	// 手机号码
    private static String sjhm;
    // 姓名
    private static String mc;
    
    /**
     * Static copy of the registered user's flag, set in the handler and also passed as an extra to
     * MainLitigantActivity.
     */
    static String userflag;
	
	@Override
	public void onClick(View v) {

		// btn_ok only validates and swaps panels; a request goes out only from tv_identify or
		// btn_ok2.
		switch (v.getId()) {
		case R.id.iv_back:
			if (isfirstlayout) {
				finish();
			} else {
				isfirstlayout = true;
				ll_main.setVisibility(View.VISIBLE);
				ll_main2.setVisibility(View.GONE);
			}
			break;
		case R.id.tv_identify://获取验证码
			// Sends the code request only when name, ID number and phone pass; the ID type comes
			// from zjlx.
			if (parseIdentifyData())
				getIdentify();
			break;
		case R.id.btn_ok:
			// Both checks must pass before the switch; parseAllData looks only at the verification
			// code field.
			if (parseAllData()) {
				if (parseIdentifyData()) {
					isfirstlayout = false;
					ll_main.setVisibility(View.GONE);
					ll_main2.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.btn_ok2:
			// Re-reads the personal fields as well, because registerConfirm sends mc, sjhm and
			// zjhm alongside the code and passwords.
			if (parseIdentifyData()) {
				if( parsePwdData()){
					registerConfirm();
				}
			}
			break;
		}
	}

	private void registerConfirm() {
		
		Log.i(TAG, "   registerConfirm   "+zjlx);
		// Reads the static fields filled by parseIdentifyData and parsePwdData and passes this
		// activity as the callback.
		http = HttpFactory.registerConfirm(mContext, this, mc, sjhm, zjhm, zjlx, sjyzm, pwd1, pwd2);
	}

	private void getIdentify() {
		Log.i(TAG, "   register   "+zjlx);
		http = HttpFactory.register(mContext, this, mc, sjhm, zjhm, zjlx);
	}

	// 解析验证码
	private boolean parseAllData() {
		// sjyzm is overwritten even when the field is empty, so an earlier value never survives a
		// failed check.
		sjyzm = et_identify.getText().toString().trim();
		if (sjyzm.equals("")) {
			showToast("请输入验证码！");
			return false;
		}
		return true;
	}


    /**
     *	密码解析
     **/
	private boolean parsePwdData() {
		// Checks the code, then the password, then the confirmation, and toasts only the first
		// empty one; only emptiness is tested here, and both passwords are sent as entered.
		sjyzm = et_identify.getText().toString().trim();
		if (sjyzm.equals("")) {
			showToast("请输入验证码！");
		} else {
			pwd1 = et_password1.getText().toString().trim();
			if (pwd1.equals("")) {
				showToast("请输入密码！");
			} else {
				pwd2 = et_password2.getText().toString().trim();
				if (pwd2.equals("")) {
					showToast("请输入确认密码！");
				} else {
					return true;
				}
			}
		}
		return false;
	}
	

	private boolean parseIdentifyData() {
		// Checks name, ID type, ID number and phone in that order, stopping at the first failure
		// with its toast; static fields after the failing one keep their previous values.
		mc = et_login_username.getText().toString().trim();
		if (mc.equals("")) {
			showToast("请输入姓名！");
		} else {
			if (sp_login_type.getSelectedItem().toString().equals("")) {
				showToast("请选择证件类型！");
			} else {
				zjhm = et_login_number.getText().toString().trim();
				if (zjhm.equals("")) {
					showToast("请输入证件号码");
				} else {
					sjhm = et_phone.getText().toString().trim();
					if (sjhm.equals("")) {
						showToast("请输入手机号码！");
					} else {
						// A non-empty phone must still pass IdentifyUtil.isMobileNO.
						if (!IdentifyUtil.isMobileNO(sjhm)) {
							showToast("手机号码格式错误！");
						} else {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public void showToast(String string) {
		Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
	}

	private AlertDialog.Builder adb;

	public void alert(String message) {
		// Message-only form: default title, default confirm button and no negative button.
		alert(null, message, null, null, null, null, null, false);
	}

	public void alert(String title, String message, View view, String btn1Text,
			DialogInterface.OnClickListener listener1) {
		// Same as the full form, but with the negative button shown under the default label when
		// none is given.
		alert(title, message, view, btn1Text, listener1, null, null, true);
	}

	public void alert(String title, String message, View view, String btn1Text,
			DialogInterface.OnClickListener listener1, String btn2Text,
			DialogInterface.OnClickListener listener2, boolean showNegativeBtn) {
		// A fresh builder on each call, so nothing from an earlier dialog carries over.
		adb = new AlertDialog.Builder(this);
		// 标题
		if (title == null) {
			title = "提示";
		}
		adb.setTitle(title);

		// 内容
		if (message != null) {
			adb.setMessage(message);
		}
		if (view != null) {
			adb.setView(view);
		}

		// 按钮一
		if (btn1Text == null) {
			btn1Text = "确定";
		}
		// Without a listener, the positive button just dismisses the dialog.
		if (listener1 != null) {
			adb.setPositiveButton(btn1Text, listener1);
		} else {
			adb.setPositiveButton(btn1Text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		}

		// 按钮2
		if (btn2Text == null) {
			btn2Text = "取消";
		}
		if (listener2 != null) {
			adb.setPositiveButton(btn2Text, listener1);
		}

		// The negative button only dismisses; its label is btn2Text, which defaults to "取消" when
		// null.
		if (showNegativeBtn) {
			adb.setNegativeButton(btn2Text, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
		}

		adb.create();
		adb.show();
	}

	class SpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			// Positions outside 0–3 leave zjlx unchanged.
			if (position == 0) {
				zjlx = "1";
			} else 	if (position == 1) {
				zjlx = "2";
			} else 	if (position == 2) {
				zjlx = "3";
			} else 	if (position == 3) {
				zjlx = "255";
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
		}
	}

	/**
	 * Created on the UI thread, so messages posted from onFinish are handled there; message 0
	 * shows an alert, message 1 stores the new user and moves on.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				alert("用户名或密码不正确，请重新输入！");
				break;
			case 1:// 登录成功
				UserEntity user = (UserEntity) msg.getData().getSerializable(
						"userEntity");
				userflag = user.getUserflag();
				SharedPreferences.Editor editor = sp.edit();
				String userid = user.getUserid();
				// Every stored value is encrypted with getLocalEncrypt keyed by the userid; the
				// userid entry also has getKeyClient(userid) appended after its encrypted form.
				editor.putString("userid", SecurityHelper.getLocalEncrypt(
						user.getUserid(), userid)
						+ SecurityHelper.getKeyClient(userid));
				// The password comes from pwd1, typed on this screen, not from the server reply.
				editor.putString("pwd", SecurityHelper.getLocalEncrypt(userid, pwd1));
				editor.putString("name", SecurityHelper.getLocalEncrypt(userid, user.getName()));
				editor.putString("sjhm", SecurityHelper.getLocalEncrypt(userid, user.getSjhm()));
				editor.putString("userflag", SecurityHelper.getLocalEncrypt(userid, user.getUserflag()));
				editor.putString("zjlx", SecurityHelper.getLocalEncrypt(userid, String.valueOf(user.getZjlx())));
				editor.putBoolean("isLogin", true);
				// commit writes synchronously, so the preferences are saved before this screen
				// closes and the main screen starts.
				editor.commit();
				// Finishing first keeps the registration screen out of the back stack behind the
				// main screen.
				finish();
				Intent intent = new Intent(mContext, MainLitigantActivity.class);
				intent.putExtra("userflag", userflag);
				startActivity(intent);
				break;
			}
		}
	};

}
