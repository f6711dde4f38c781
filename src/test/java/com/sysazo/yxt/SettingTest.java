/*
 * Exercises the court home's subscription and settings screens with Robolectric against the stub
 * server. Small helpers are shared with other tests. settings opens the settings screen from the
 * home, and olderApp lowers the installed version code so the server's version counts as newer.
 * updateDialog and download wait on the main looper for the update offer and for the install
 * intent it leads to. Tests that change static flags or server data restore them in finally
 * blocks, since both outlive a single test.
 */
package com.sysazo.yxt;

import static com.sysazo.yxt.GuideTest.text;
import static com.sysazo.yxt.StartTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.bean.ChannelFayuan;
import com.sysazo.yxt.bean.VersionEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.db.FyuanChannelDao;
import com.sysazo.yxt.db.SubScriptionDao;
import com.sysazo.yxt.ui.HomeNewActivity;
import com.sysazo.yxt.ui.SubscriptionActivity;
import com.sysazo.yxt.ui.UpgradeActivity;
import com.sysazo.yxtsecond.Constants;
import com.sysazo.yxtsecond.ui.FeedbackActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The court home's own settings: channel subscriptions (iv_title_right of the announcements page) and
 * the settings screen (iv_title_setting) with its update check, download and feedback; UpgradeActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	/**
	 * Collects the names shown in a channel list in adapter order; every item must be a
	 * ChannelFayuan or the cast fails.
	 */
	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((ChannelFayuan) list.getAdapter().getItem(i)).getName());
		}
		return out;
	}

	/**
	 * Asks the adapter for a fresh row with no view to reuse, so the switch reflects the adapter's
	 * current data and clicking it acts on that data rather than on a row already on screen.
	 */
	static CheckBox subscriptionSwitch(Activity subs, int row) {
		ListView rows = (ListView) subs.findViewById(R.id.lv_subscrition);
		return (CheckBox) rows.getAdapter().getView(row, null, rows).findViewById(R.id.cb_subscription_switch);
	}

	static void back(Activity a) {
		// Calls onKeyDown directly, so the activity's own back handling runs without going through
		// key dispatch.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	static Activity settings() {
		Activity home = ArticleTest.home();
		home.findViewById(R.id.iv_title_setting).performClick();
		// TestSupport.next gives the activity the click started, already shown.
		return TestSupport.next();
	}

	/** The installed app is older than the stand-in's latest version, so an update is offered. */
	public static void olderApp() {
		Context app = RuntimeEnvironment.getApplication();
		// With version code 0, any version the server lists compares as newer.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
	}

	static AlertDialog updateDialog() {
		// Waits for an update offer specifically; another dialog that happens to be the latest
		// does not satisfy the condition.
		settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "发现新版本".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Accepts the update dialog and returns the intent that installs the downloaded file. */
	public static Intent download(Activity a) {
		// Accepting starts the download; the install intent comes later, so started activities are
		// polled while the looper runs.
		updateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		settle(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null);
		return install[0];
	}

	@Test
	public void unsubscribedChannelLeavesTheAnnouncementsOnLeaving() {
		// Static selection shared across tests; it is reset so the first channel is the one open.
		Constants.mCurSubPosition = 0;
		Activity home = ArticleTest.home();
		home.findViewById(R.id.tv_info).performClick();
		ListView channels = (ListView) home.findViewById(R.id.lv_channel);
		// The channel list fills asynchronously; three channels are expected from the server data.
		settle(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 3);
		String[] all = names(channels).toArray(new String[0]);

		home.findViewById(R.id.iv_title_right).performClick();
		Activity subs = TestSupport.next();
		CheckBox second = subscriptionSwitch(subs, 1);
		assertEquals(View.VISIBLE, second.getVisibility());
		assertTrue(second.isChecked());
		// Turns the second channel off; the subscription table then lists it first under "0".
		second.performClick();
		assertEquals(all[1], new FyuanChannelDao(subs).getSubscriptionList("0").get(0).getName());
		back(subs);
		assertTrue(subs.isFinishing());
		// Leaving the screen drops the unsubscribed channel, so the list goes from all[0], all[1],
		// all[2] to all[0], all[2].
		settle(() -> names(channels).equals(List.of(all[0], all[2])));

		// the channel opened now is the third: its articles bear its name, and the second keeps its switch
		channels.getAdapter().getView(1, null, channels).performClick();
		// Row 1 is now the former third channel, so its articles' title shows all[2].
		Activity article = ArticleTest.tap((ListView) home.findViewById(R.id.lv_announce), 0);
		assertEquals(all[2], text(article, R.id.tv_title_name));
		home.findViewById(R.id.iv_title_right).performClick();
		// The second row's switch is still visible after the list shrank.
		assertEquals(View.VISIBLE, subscriptionSwitch(TestSupport.next(), 1).getVisibility());
	}

	@Test
	public void withoutCourtModeTheSubscriptionTableIsListed() {
		// Static flag shared by every test. With it false, SubscriptionActivity lists the
		// SubScriptionDao table, and the finally block puts it back to true.
		Constants.isCountInfter = false;
		try {
			SubScriptionDao dao = new SubScriptionDao(RuntimeEnvironment.getApplication());
			dao.insert(2101, "民事诉讼", "1", "1");
			dao.insert(2102, "行政诉讼", "1", "1");
			dao.insert(2103, "申请执行", "1", "1");
			// Built after the inserts so the screen reads all three rows when it loads.
			Activity subs = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
			ListView rows = (ListView) subs.findViewById(R.id.lv_subscrition);
			View row = rows.getAdapter().getView(1, null, rows);
			assertEquals("行政诉讼", ((TextView) row.findViewById(R.id.tv_subscription_name)).getText().toString());
			row.findViewById(R.id.cb_subscription_switch).performClick();
			// The click writes through to the table at once, as the string "0".
			assertEquals("0", dao.getSubscription("2102").getIsSubscription());
			// the row drawn again shows the switch as it was left
			assertFalse(((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.cb_subscription_switch)).isChecked());
			// every stored channel has its row, here and in yxtsecond's screen over the same table
			ListView second = (ListView) Robolectric.buildActivity(com.sysazo.yxtsecond.ui.SubscriptionActivity.class).setup().get()
					.findViewById(R.id.lv_subscrition);
			// The last row of each list must be the last stored channel, so a list that is one row
			// short fails here.
			for (ListView list : new ListView[] { rows, second }) {
				View last = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
				assertEquals("申请执行", ((TextView) last.findViewById(R.id.tv_subscription_name)).getText().toString());
			}
			// yxtsecond's row drawn again shows the switch as it was left
			second.getAdapter().getView(2, null, second).findViewById(R.id.cb_subscription_switch).performClick();
			// Redrawn, row 2 (the last) shows the unchecked state left by the click above.
			assertFalse(((CheckBox) second.getAdapter().getView(2, null, second).findViewById(R.id.cb_subscription_switch)).isChecked());
		} finally {
			Constants.isCountInfter = true;
		}
	}

	@Test
	public void settingsShowTheVersionAndTheSplashObeysTheAutoUpdateBox() {
		Activity s = settings();
		// The version label comes from the installed package's version name.
		assertEquals("版本号：1.0", text(s, R.id.tv_setting_version));
		CheckBox box = (CheckBox) s.findViewById(R.id.cb_setting_update);
		assertTrue(box.isChecked());
		box.performClick();
		// Unchecking stores false under is_auto_update in config.xml; the default read here is
		// true, so a missing key would fail.
		assertFalse(s.getSharedPreferences("config.xml", Context.MODE_PRIVATE).getBoolean("is_auto_update", true));

		// Even with an older app, the new start reaches the home with no update dialog, because
		// automatic checking is now off.
		olderApp();
		assertEquals(HomeNewActivity.class, ArticleTest.home().getClass());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void checkUpdateSaysLatestOrDownloadsTheOfferedApk() throws Exception {
		Activity s = settings();
		s.findViewById(R.id.tv_setting_update).performClick();
		// Before olderApp the installed version is not older than the server's, so the manual
		// check only toasts that the app is current.
		settle(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		olderApp();
		s.findViewById(R.id.tv_setting_update).performClick();
		Intent install = download(s);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		String url = StubServer.data().getAsJsonArray("versions").get(0).getAsJsonObject().get("apkUrl").getAsString();
		// The saved file is named after the last path segment of apkUrl.
		assertEquals(url.substring(url.lastIndexOf('/') + 1), apk.getName());
		byte[] bytes = Files.readAllBytes(apk.toPath());
		// An APK is a ZIP archive, so the downloaded bytes must begin with the ZIP signature
		// letters P and K.
		assertTrue(bytes.length > 4 && bytes[0] == 'P' && bytes[1] == 'K');
	}

	@Test
	public void failedDownloadAndMissingNetworkAreReported() throws Exception {
		Activity s = settings();
		olderApp();
		s.findViewById(R.id.tv_setting_update).performClick();
		AlertDialog offer = updateDialog();
		JsonObject version = StubServer.data().getAsJsonArray("versions").get(0).getAsJsonObject();
		String url = version.get("apkUrl").getAsString();
		// Changed after the offer is shown and before it is accepted; restored in finally because
		// the server data is shared with other tests.
		version.addProperty("apkUrl", url + ".gone"); // the stand-in no longer serves the offered file
		try {
			offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			settle(() -> "下载新版本失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			version.addProperty("apkUrl", url);
		}

		// the server does not answer the check
		TestSupport.withoutServer(() -> {
			s.findViewById(R.id.tv_setting_update).performClick();
			settle(() -> "网络错误，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
		});

		// With no active network the check toasts at once, before any request, so no settle is
		// needed.
		shadowOf((ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		s.findViewById(R.id.tv_setting_update).performClick();
		assertEquals("网络不可用，请检查网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackIsCheckedThenSentWithThePhoneNumber() {
		Activity s = settings();
		s.findViewById(R.id.tv_setting_feedback).performClick();
		Activity f = TestSupport.next();
		assertEquals(FeedbackActivity.class, f.getClass());
		EditText phone = (EditText) f.findViewById(R.id.et_contact_way);
		EditText word = (EditText) f.findViewById(R.id.et_suggestion);
		phone.setText("13800138000");
		f.findViewById(R.id.btn_submit).performClick();
		// A phone number alone is rejected while the suggestion is empty.
		assertEquals("请输入您的建议或意见！", ShadowToast.getTextOfLatestToast());
		word.setText("希望增加夜间立案服务");
		phone.setText("12345678901");
		f.findViewById(R.id.btn_submit).performClick();
		// An 11-digit number starting with 12 is rejected by the phone format check.
		assertEquals("手机号码格式错误！", ShadowToast.getTextOfLatestToast());

		feedbackSent(f, "13800138000", "希望增加夜间立案服务");
	}

	/** Sends word and a valid phone number from yxtsecond's FeedbackActivity f: it closes, thanks, the stand-in keeps both. */
	public static void feedbackSent(Activity f, String phone, String word) {
		((EditText) f.findViewById(R.id.et_contact_way)).setText(phone);
		((EditText) f.findViewById(R.id.et_suggestion)).setText(word);
		f.findViewById(R.id.btn_submit).performClick();
		settle(f::isFinishing);
		assertEquals("提交成功，谢谢！", ShadowToast.getTextOfLatestToast());
		// The server appends each submission, so the last entry of feedback is the one just sent.
		JsonArray all = StubServer.data().getAsJsonArray("feedback");
		JsonObject kept = all.get(all.size() - 1).getAsJsonObject();
		assertEquals(word, kept.get("word").getAsString());
		assertEquals(phone, kept.get("telphone").getAsString());
	}

	@Test
	public void upgradeScreenShowsTheVersionAndDownloadsOrCloses() {
		TestSupport.startServer();
		// The entity is filled from the first version the server lists, so the screen and the
		// download match what the server serves.
		JsonObject v = StubServer.data().getAsJsonArray("versions").get(0).getAsJsonObject();
		VersionEntity entity = new VersionEntity();
		entity.setVersion(v.get("version").getAsString());
		entity.setUpdatedContent(v.get("updatedContent").getAsString());
		entity.setApkUrl(v.get("apkUrl").getAsString());
		entity.setVersionCode(v.get("versionCode").getAsInt());
		Intent it = new Intent(RuntimeEnvironment.getApplication(), UpgradeActivity.class);
		// The screen reads the entity from the versionEntity extra.
		it.putExtra("versionEntity", entity);

		Activity up = Robolectric.buildActivity(UpgradeActivity.class, it).setup().get();
		assertEquals("发现新版本：" + entity.getVersion(), text(up, R.id.tv_version));
		assertEquals(entity.getUpdatedContent(), text(up, R.id.tv_content));
		up.findViewById(R.id.btn_ok).performClick();
		// Pressing OK goes through the same update dialog and download as the settings check.
		assertTrue(download(up).getData().getPath().endsWith(".apk"));

		// A second instance built from the same intent checks cancel without a download.
		Activity closing = Robolectric.buildActivity(UpgradeActivity.class, it).setup().get();
		closing.findViewById(R.id.btn_cancel).performClick();
		assertTrue(closing.isFinishing());
	}
}
