/*
 * Robolectric tests that drive the settings screen, the feedback screen it opens, and the
 * subscription list, and check what each one stores or shows. The first test flips both setting
 * boxes and checks that false lands in config.xml and reappears in a newly built SettingActivity.
 * It then presses the update item three times: with Wi-Fi but no mobile network, after an older
 * app version is set, and with no active network. The second test follows the feedback item
 * through the intent that settings starts. The third loads the court channels through the home
 * screen first, then turns one switch off and checks the database, Constants.restart and the
 * redrawn row.
 */
package com.sysazo.yxtsecond;

import static com.sysazo.yxtsecond.CourtBuildTest.run;
import static com.sysazo.yxtsecond.CourtBuildTest.started;
import static com.sysazo.yxtsecond.CourtBuildTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxt.ArticleTest;
import com.sysazo.yxt.SettingTest;
import com.sysazo.yxt.TestSupport;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.db.FyuanChannelDao;
import com.sysazo.yxtsecond.ui.FeedbackActivity;
import com.sysazo.yxtsecond.ui.SettingActivity;
import com.sysazo.yxtsecond.ui.SubscriptionActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** yxtsecond's settings (tile 10 of the court grid) with update check and feedback, and its subscription switches. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Runs before every test, because each test reaches the server and the local database through
	 * the activities it opens.
	 */
	@Before
	public void setUp() {
		TestSupport.startServer();
		TestSupport.freshDatabase();
	}

	/**
	 * The cast is unchecked: an id whose view is not a CheckBox throws ClassCastException, and an
	 * id missing from the layout returns null, which fails later at the caller.
	 */
	static CheckBox box(Activity a, int id) {
		return (CheckBox) a.findViewById(id);
	}

	@Test
	public void settingsStoreTheBoxesAndCheckForUpdates() {
		SettingActivity s = tile(10, SettingActivity.class);
		assertEquals("版本号：1.0", ((TextView) s.findViewById(R.id.tv_setting_version)).getText().toString());
		assertTrue(box(s, R.id.cb_setting_update).isChecked());
		assertTrue(box(s, R.id.cb_setting_push).isChecked());
		box(s, R.id.cb_setting_update).performClick();
		box(s, R.id.cb_setting_push).performClick();
		SharedPreferences config = s.getSharedPreferences("config.xml", Context.MODE_PRIVATE);
		// Reading with a default of true means an absent key would fail the assertion, so only a
		// false that the click actually wrote can pass.
		assertFalse(config.getBoolean("is_auto_update", true));
		assertFalse(config.getBoolean("is_auto_push", true));
		// A second activity built from nothing has to show both boxes unchecked, which proves they
		// are loaded from config.xml rather than held by the first instance.
		SettingActivity again = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertFalse(box(again, R.id.cb_setting_update).isChecked());
		assertFalse(box(again, R.id.cb_setting_push).isChecked());

		// on a Wi-Fi-only tablet, which has no mobile network at all
		ConnectivityManager cm = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected, available Wi-Fi entry with subtype 0, used below both as the Wi-Fi slot and
		// as the active network.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		// The mobile slot holds null, so any lookup of the mobile network during the update check
		// gets no object at all.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		s.findViewById(R.id.tv_setting_update).performClick();
		// This message comes only after the server's answer, so the test waits on the condition
		// through run, while the no-network message at the end is asserted straight after the
		// click.
		run(() -> "当前已经是最新版本！".equals(ShadowToast.getTextOfLatestToast()));

		// an installed version older than the stand-in's latest: the offer, and the download handed to the installer
		SettingTest.olderApp();
		s.findViewById(R.id.tv_setting_update).performClick();
		// The same click must now end in a download handed to the installer: a VIEW intent typed
		// as an Android package and pointing at a file.
		Intent install = SettingTest.download(s);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// File.length gives 0 both for a missing file and for an empty one, so this fails unless
		// the download was actually written.
		assertTrue(new File(install.getData().getPath()).length() > 0);

		// With no active network the toast must already be showing when the click returns, so it
		// is read without waiting.
		shadowOf((ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		s.findViewById(R.id.tv_setting_update).performClick();
		assertEquals("网络不可用，请检查网络！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void feedbackFromSettingsIsSentWithAddFeedback() {
		tile(10, SettingActivity.class).findViewById(R.id.tv_setting_feedback).performClick();
		Intent intent = started();
		assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
		// The screen is built from the very intent that settings sent, so anything settings put
		// into it reaches FeedbackActivity as it would in the app.
		FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
		SettingTest.feedbackSent(f, "13800138000", "法院导航请加公交线路");
	}

	/** The court channels the court home's announcements store (one database) get a switch each here. */
	@Test
	public void subscriptionSwitchesAreStored() {
		// Static fields keep their values across tests in one run, so the subscription position is
		// set here instead of relying on whatever an earlier test left.
		Constants.mCurSubPosition = 0;
		Activity home = ArticleTest.home();
		home.findViewById(R.id.tv_info).performClick();
		ListView channels = home.findViewById(R.id.lv_channel);
		// The subscription screen draws on the channels this load stores, so it is opened only
		// after three of them have arrived.
		run(() -> channels.getAdapter() != null && channels.getAdapter().getCount() == 3);

		Activity subs = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
		ListView rows = subs.findViewById(R.id.lv_subscrition);
		// Rows are built through the adapter with no recycled view, so the test does not depend on
		// the ListView having laid out any children.
		View last = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
		assertEquals("拍卖公告", ((TextView) last.findViewById(R.id.tv_subscription_name)).getText().toString());
		// Row 1 is used because row 0 shows no switch, as asserted just below.
		View row = rows.getAdapter().getView(1, null, rows);
		String name = ((TextView) row.findViewById(R.id.tv_subscription_name)).getText().toString();
		CheckBox sw = (CheckBox) row.findViewById(R.id.cb_subscription_switch);
		assertEquals(View.GONE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.cb_subscription_switch).getVisibility());
		assertTrue(sw.isChecked());
		// Reset first so that the expected value of 1 counts exactly this click.
		Constants.restart = 0;
		sw.performClick();
		// This is checked right after the click, before the screen is left, so the switch must
		// write its change to the database at once. Turning the switch off makes this channel the
		// first entry listed under "0".
		assertEquals(name, new FyuanChannelDao(subs).getSubscriptionList("0").get(0).getName());
		// the row drawn again (scrolled back) shows the switch as it was left
		assertFalse(((CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.cb_subscription_switch)).isChecked());
		assertEquals(1, Constants.restart);
		subs.findViewById(R.id.iv_title_back).performClick();
		assertTrue(subs.isFinishing());
	}
}
