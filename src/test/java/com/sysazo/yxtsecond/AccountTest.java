/*
 * Robolectric tests for the litigant account against StubServer: login, registration, the main
 * screen's tiles, the user centre with password change and logout, and the splash screen. The
 * helpers build LoginActivity, fill its fields, tap, and drain the main looper. The next screen is
 * read from the application's started-intent queue. Login state is checked in the config.xml
 * SharedPreferences, through isLogin and fields encrypted under the stored userid, and through
 * Constants.userId. Server-side users live in StubServer.data(), which outlives each test, so any
 * test that changes it restores it in finally.
 */
package com.sysazo.yxtsecond;

import static com.sysazo.yxt.TestSupport.next;
import static com.sysazo.yxt.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.TestSupport;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.ui.HomeNewActivity;
import com.sysazo.yxtsecond.ui.CaseCenterActivity;
import com.sysazo.yxtsecond.ui.CaseNoticeActivity;
import com.sysazo.yxtsecond.ui.LoginActivity;
import com.sysazo.yxtsecond.ui.MainLitigantActivity;
import com.sysazo.yxtsecond.ui.ModifyPwdActivity;
import com.sysazo.yxtsecond.ui.SettingActivity;
import com.sysazo.yxtsecond.ui.SplashFayuanActivity;
import com.sysazo.yxtsecond.ui.UserCenterActivity;
import com.sysazo.yxtsecond.util.SecurityHelper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Issue 7: the litigant account (login, registration, main screen, user centre, password, splash). */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	/**
	 * LITIGANT logs in with 123456 and LAWYER with 654321. Both must be users in StubServer's
	 * data.
	 */
	static final String LITIGANT = "110101198503150021", LAWYER = "110105197806120035";

	@Before
	public void setUp() {
		// Only the first call in the JVM starts the server; later calls return at once.
		TestSupport.startServer();
	}

	/** Fills the login form and taps login; returns the screen. */
	static Activity submitLogin(String id, String pwd, int idType) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((Spinner) login.findViewById(R.id.sp_login_type)).setSelection(idType);
		// Idling delivers the spinner selection to its listener before the fields are filled.
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) login.findViewById(R.id.et_login_username)).setText(id);
		((EditText) login.findViewById(R.id.et_password)).setText(pwd);
		// The reset means callers waiting on a toast see only this submission's answer.
		ShadowToast.reset();
		login.findViewById(R.id.btn_ok).performClick();
		return login;
	}

	/** Logs in through LoginActivity and agrees; returns the litigant main screen it opens. */
	public static Activity login(String id, String pwd) {
		Activity login = submitLogin(id, pwd, 0);
		// A right pair reveals rl_main2 once the server answers. Only then does angree_enter open
		// the main screen.
		waitUntil(() -> login.findViewById(R.id.rl_main2).isShown());
		login.findViewById(R.id.angree_enter).performClick();
		return next();
	}

	static SharedPreferences config() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("config.xml", Context.MODE_PRIVATE);
	}

	/** A stored login field, decrypted with the key kept in the stored userid. */
	static String stored(String name) throws Exception {
		// The key comes from the stored userid value, which is itself not the plain id number.
		return SecurityHelper.decrypt(SecurityHelper.getKeyService(config().getString("userid", null)),
				config().getString(name, null));
	}

	static void tap(Activity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	public static Intent nextIntent() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static JsonObject serverUser(String id) {
		for (JsonElement e : StubServer.data().getAsJsonArray("users")) {
			if (id.equals(e.getAsJsonObject().get("userid").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		// Null means no such user, which the registration tests use to prove that nothing was
		// created.
		return null;
	}

	/** Job a: the court home's rb_4 opens login; a right pair is stored encrypted and opens the litigant screen. */
	@Test
	public void loginFromCourtHomeStoresUserAndOpensMainScreen() throws Exception {
		Activity home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
		tap(home, R.id.rb_4);
		// Before any login, rb_4 starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

		Activity main = login(LITIGANT, "123456");
		assertTrue(main instanceof MainLitigantActivity);
		assertEquals("我的案件", text(main, R.id.tv_first));
		assertTrue(config().getBoolean("isLogin", false));
		// The stored userid never holds the plain id, yet stored("pwd") decrypts back to the typed
		// password.
		assertFalse(config().getString("userid", "").contains(LITIGANT));
		assertEquals("123456", stored("pwd"));
		assertEquals(LITIGANT, Constants.userId);

		// logged in, rb_4 opens the litigant screen directly
		home = Robolectric.buildActivity(HomeNewActivity.class).setup().get();
		tap(home, R.id.rb_4);
		assertEquals(MainLitigantActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	/** Job a, refusals: the screen's empty check, the stand-in's code for a wrong password or id type. */
	@Test
	public void loginRefusesEmptyFieldWrongPasswordAndWrongIdType() {
		// A password of one space counts as empty and is refused on the screen, before any
		// request.
		Activity login = submitLogin(LITIGANT, " ", 0);
		assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());

		login = submitLogin(LITIGANT, "000000", 0);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("证件号码或密码错误！", ShadowToast.getTextOfLatestToast());

		// 护照号 is not this user's id type
		login = submitLogin(LITIGANT, "123456", 2);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("证件号码或密码错误！", ShadowToast.getTextOfLatestToast());
		assertFalse(login.findViewById(R.id.rl_main2).isShown());
		assertFalse(config().getBoolean("isLogin", false));
	}

	/** Fills the first registration step. */
	static Activity registerForm(String name, String id, String phone) {
		Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tap(login, R.id.btn_register);
		Activity reg = next();
		type(reg, R.id.et_login_username, name);
		type(reg, R.id.et_login_number, id);
		type(reg, R.id.et_phone, phone);
		ShadowToast.reset();
		return reg;
	}

	/** Job b: register asks for a code; the code and two equal passwords create the user and log in. */
	@Test
	public void registerCreatesUserAndLogsIn() throws Exception {
		String id = "110101199001010017";
		try {
			Activity reg = registerForm("张三", id, "13700000009");
			tap(reg, R.id.tv_identify);
			waitUntil(() -> ShadowToast.getLatestToast() != null);
			assertEquals("获取验证码，请根据发送的短信验证码注册！", ShadowToast.getTextOfLatestToast());
			// The code is the one StubServer generated for this phone number.
			type(reg, R.id.et_identify, StubServer.verificationCode("13700000009"));
			tap(reg, R.id.btn_ok);
			// A right code reveals the password step, ll_main2.
			assertTrue(reg.findViewById(R.id.ll_main2).isShown());
			type(reg, R.id.et_password1, "abc123");
			type(reg, R.id.et_password2, "abc123");
			tap(reg, R.id.btn_ok2);

			Activity main = TestSupport.waitForNext();
			assertTrue(main instanceof MainLitigantActivity);
			assertEquals("1", main.getIntent().getStringExtra("userflag"));
			assertEquals("张三", serverUser(id).get("name").getAsString());
			assertEquals("abc123", serverUser(id).get("pwd").getAsString());
			assertTrue(config().getBoolean("isLogin", false));
			assertEquals("张三", stored("name"));
			assertEquals("abc123", stored("pwd"));
			assertEquals("我的案件", text(main, R.id.tv_first));
		} finally {
			// Removing the new user keeps its id free for the next run, since StubServer's data
			// outlives the test.
			StubServer.data().getAsJsonArray("users").remove(serverUser(id));
		}
	}

	/** Job b, refusals: a registered id, a wrong code, unequal passwords. */
	@Test
	public void registerRefusesBadInput() {
		Activity reg = registerForm("李明", LITIGANT, "13800000001");
		tap(reg, R.id.tv_identify);
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("该证件号码已注册！", ShadowToast.getTextOfLatestToast());

		reg = registerForm("张三", "110101199202020028", "13700000008");
		tap(reg, R.id.tv_identify);
		// The code request runs off the main thread, so the test waits until the server has
		// generated the code.
		waitUntil(() -> StubServer.verificationCode("13700000008") != null);
		String code = StubServer.verificationCode("13700000008");
		// The first attempt sends six digits that differ from the real code. The second sends the
		// right code with unequal passwords. Both must be refused with the same message.
		for (String[] attempt : new String[][] { { "000000".equals(code) ? "111111" : "000000", "abc123" },
				{ code, "abc124" } }) {
			type(reg, R.id.et_identify, attempt[0]);
			tap(reg, R.id.btn_ok);
			type(reg, R.id.et_password1, "abc123");
			type(reg, R.id.et_password2, attempt[1]);
			ShadowAlertDialog.reset();
			tap(reg, R.id.btn_ok2);
			waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals("用户名或密码不正确，请重新输入！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		}
		// Neither refusal created a user or opened a screen.
		assertNull(serverUser("110101199202020028"));
		assertNull(nextIntent());
	}

	/** Job c: a lawyer's main screen shows the lawyer tiles and opens the case centre, notices, settings, user centre. */
	@Test
	public void mainScreenShowsLawyerTilesAndOpensItsScreens() {
		// opened before any login, with no user stored: it shows its login button
		Activity first = Robolectric.buildActivity(MainLitigantActivity.class).setup().get();
		// With no user stored, the main screen shows its login button.
		assertTrue(first.findViewById(R.id.iv_login).isShown());
		Activity main = login(LAWYER, "654321");
		assertEquals("代理案件", text(main, R.id.tv_first));
		assertEquals("我的案件", text(main, R.id.tv_second));
		tap(main, R.id.ll_first);
		Intent i = nextIntent();
		assertEquals(CaseCenterActivity.class.getName(), i.getComponent().getClassName());
		// The first tile passes userflag 2 for a lawyer, and the second passes 1.
		assertEquals("2", i.getStringExtra("userflag"));
		tap(main, R.id.ll_second);
		assertEquals("1", nextIntent().getStringExtra("userflag"));
		tap(main, R.id.ll_notice);
		assertEquals(CaseNoticeActivity.class.getName(), nextIntent().getComponent().getClassName());
		tap(main, R.id.ll_setting);
		assertEquals(SettingActivity.class.getName(), nextIntent().getComponent().getClassName());
		tap(main, R.id.iv_usercenter);
		assertEquals(UserCenterActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	/** Job d: the user centre shows the stored user; change password (refusals, then success); logout. */
	@Test
	public void userCenterChangesPasswordAndLogsOut() {
		Activity main = login(LITIGANT, "123456");
		try {
			tap(main, R.id.iv_usercenter);
			Activity center = next();
			assertTrue(TestSupport.texts(center).containsAll(Arrays.asList("李明", LITIGANT, "13800000001", "居民身份证", "当事人")));

			tap(center, R.id.tv_modify_pwd);
			Activity pwd = next();
			assertTrue(pwd instanceof ModifyPwdActivity);
			// The attempts run in order: unequal new passwords, a wrong old password, then a
			// success, which finishes the screen.
			String[][] attempts = { { "123456", "111111", "222222", "两次新密码不一致！" },
					{ "999999", "111111", "111111", "原密码错误！" }, { "123456", "111111", "111111", "修改密码成功！" } };
			for (String[] a : attempts) {
				type(pwd, R.id.et_old_password, a[0]);
				type(pwd, R.id.et_password1, a[1]);
				type(pwd, R.id.et_password2, a[2]);
				ShadowToast.reset();
				tap(pwd, R.id.btn_ok);
				waitUntil(() -> ShadowToast.getLatestToast() != null);
				assertEquals(a[3], ShadowToast.getTextOfLatestToast());
			}
			assertTrue(pwd.isFinishing());
			// The new password is both on the server and in the encrypted preferences.
			assertEquals("111111", serverUser(LITIGANT).get("pwd").getAsString());
			assertEquals("111111", stored("pwd"));

			tap(center, R.id.user_logout);
			assertFalse(config().getBoolean("isLogin", false));
			// Logout clears isLogin, finishes the litigant screen and opens LoginActivity.
			assertTrue(main.isFinishing());
			assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
			// The old password is refused after the change.
			submitLogin(LITIGANT, "123456", 0);
			waitUntil(() -> ShadowToast.getLatestToast() != null);
			assertEquals("证件号码或密码错误！", ShadowToast.getTextOfLatestToast());
			assertTrue(login(LITIGANT, "111111") instanceof MainLitigantActivity);
		} catch (Exception e) {
			throw new AssertionError(e);
		} finally {
			// Restores the seeded password even on failure, so other tests can still log in with
			// 123456.
			serverUser(LITIGANT).addProperty("pwd", "123456");
		}
	}

	/** Job d: logout from a user centre the litigant screen did not open (the court grid's, or after the process was recreated). */
	@Test
	public void userCenterLogsOutWithoutTheLitigantScreen() {
		login(LITIGANT, "123456");
		// With the static instance cleared, logout has no litigant screen to close, and must still
		// clear the login and open LoginActivity.
		MainLitigantActivity.instance = null;
		tap(Robolectric.buildActivity(UserCenterActivity.class).setup().get(), R.id.user_logout);
		assertFalse(config().getBoolean("isLogin", false));
		assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
	}

	/** Job e: the litigant splash checks for an update, then opens login, or the main screen when logged in. */
	@Test
	public void splashOpensLoginOrMainScreen() {
		// The first pass runs before any login, so it expects LoginActivity. The login at the end
		// of that pass makes the second pass expect MainLitigantActivity.
		for (Class<?> next : new Class<?>[] { LoginActivity.class, MainLitigantActivity.class }) {
			TestSupport.launch(SplashFayuanActivity.class).setup();
			// The peek leaves the intent in the queue, so nextIntent can still read it.
			CourtBuildTest.run(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			assertEquals(next.getName(), nextIntent().getComponent().getClassName());
			login(LITIGANT, "123456");
		}
	}

	/** Job e: no answer to the version check, or a failed update download, still leads on from the splash. */
	@Test
	public void splashGoesOnWithoutAnUpdate() throws Exception {
		// With the proxy on a dead port, the version check gets no answer, and the splash must
		// still open login.
		TestSupport.withoutServer(() -> {
			TestSupport.launch(SplashFayuanActivity.class).setup();
			CourtBuildTest.run(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());

			// without the network the splash closes, as its network check says, and opens nothing
			NetworkInfo network = ((ConnectivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
			// The active network is marked disconnected, so the splash's network check fails.
			shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
			Activity splash = TestSupport.launch(SplashFayuanActivity.class).setup().get();
			CourtBuildTest.run(splash::isFinishing);
			Thread.sleep(500);
			// Sleeping and then advancing the clock by 1 s gives any delayed start its chance, so
			// the null below shows that nothing was opened.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			shadowOf(network).setConnectionStatus(NetworkInfo.State.CONNECTED);
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		});

		// A copy of the first version with versionCode 2 and an apkUrl the server does not serve
		// makes the splash offer an update whose download fails.
		JsonObject newer = StubServer.data().getAsJsonArray("versions").get(0).getAsJsonObject().deepCopy();
		newer.addProperty("versionCode", 2);
		newer.addProperty("apkUrl", newer.get("apkUrl").getAsString() + ".gone"); // not served
		StubServer.data().getAsJsonArray("versions").add(newer);
		try {
			TestSupport.launch(SplashFayuanActivity.class).setup();
			CourtBuildTest.run(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			// Accepting the update starts the download. Its failure shows a toast and still leads
			// on to LoginActivity.
			ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			CourtBuildTest.run(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
			assertEquals("下载新版本失败", ShadowToast.getTextOfLatestToast());
			assertEquals(LoginActivity.class.getName(), nextIntent().getComponent().getClassName());
		} finally {
			// Removes the newer version in finally, so later splash tests find no update.
			StubServer.data().getAsJsonArray("versions").remove(newer);
		}
	}
}
