/*
 * Covers the app's start under Robolectric with the stub server: launching the splash, storing
 * channels, the update offer, removing an old package, and feedback entries saved on exit and sent
 * on the next start. The static helpers here are shared by other tests. settle runs the main
 * looper with its clock advancing until a condition holds, launch starts the splash from the
 * launcher intent, and reach follows started screens to a wanted class. startHome combines these
 * to reach a loaded court home. Every test begins from freshStart.
 */
package com.sysazo.yxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysazo.stub.StubServer;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.db.NavigationDao;
import com.sysazo.yxt.ui.HomeNewActivity;
import com.sysazo.yxt.ui.LawAddressActivity;
import com.sysazo.yxt.ui.LawGuideActivity;
import com.sysazo.yxt.ui.SplashActivity;
import com.sysazo.yxtsecond.db.DBDao;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** Job a (the start: splash, channels, update check, old package) and job d (feedback entries across an exit). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() {
		freshStart();
	}

	/**
	 * A phone's touch screen (lists then keep no selection that pulls them back on new data), and this
	 * test's fresh database: DBDao keeps its connection in a static field that would outlive it.
	 */
	static void freshStart() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
		TestSupport.freshDatabase();
	}

	/** Runs the main looper with its clock moving on (the app posts delayed work) until cond holds. */
	static void settle(BooleanSupplier cond) {
		// Each round advances the looper clock by 200 ms before checking, so work posted with a
		// delay comes due.
		TestSupport.waitUntil(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			return cond.getAsBoolean();
		});
	}

	/** Starts the launcher activity as the system does. */
	static SplashActivity launch() {
		TestSupport.startServer();
		Application app = RuntimeEnvironment.getApplication();
		// Uses the package manager's launch intent, so the splash sees the same intent the
		// launcher would send.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
	}

	/** The next screen the app opens, shown. */
	static Activity nextScreen() {
		return reach(Activity.class);
	}

	/** Follows the screens the app opens, each shown, until one of the given class shows. */
	static <T extends Activity> T reach(Class<T> cls) {
		// Keeps the last screen shown, since TestSupport.next returns null on rounds where nothing
		// new started; screens of other classes are passed over.
		Activity[] shown = new Activity[1];
		settle(() -> {
			Activity a = TestSupport.next();
			if (a != null) {
				shown[0] = a;
			}
			return cls.isInstance(shown[0]);
		});
		return cls.cast(shown[0]);
	}

	/** From the start to the court home with its first news page shown. */
	static HomeNewActivity startHome() {
		launch();
		HomeNewActivity home = (HomeNewActivity) nextScreen();
		ListView news = home.findViewById(R.id.lv_home);
		// More than one item means the news page has loaded beyond any single initial row.
		settle(() -> news.getAdapter() != null && news.getCount() > 1);
		return home;
	}

	@Test
	public void startStoresChannelsAndOpensCourtHome() {
		SplashActivity splash = launch();
		assertEquals("1.0 版本", ((TextView) splash.findViewById(R.id.tv_version)).getText().toString());
		assertTrue(nextScreen() instanceof HomeNewActivity);
		assertTrue(splash.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		List<String> expected = new ArrayList<>();
		// Expected channels are those flagged fayuan in the server data, in server order; the
		// stored list must match in both content and order.
		for (JsonElement e : StubServer.data().getAsJsonArray("channels")) {
			JsonObject c = e.getAsJsonObject();
			if (c.has("fayuan") && c.get("fayuan").getAsBoolean()) {
				expected.add(c.get("name").getAsString());
			}
		}
		List<String> stored = new ArrayList<>();
		for (ChannelEntity c : new NavigationDao(splash).getChannelList(splash)) {
			stored.add(c.getName());
		}
		assertEquals(expected, stored);
	}

	@Test
	public void startWithoutServerShowsErrorAndCloses() throws Exception {
		// Started before the server is taken away, so the launch below meets a server that does
		// not answer.
		TestSupport.startServer();
		TestSupport.withoutServer(() -> {
			SplashActivity splash = launch();
			// back while the splash waits is ignored
			splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			// Back is ignored while the splash waits; it finishes only after the failed request.
			assertFalse(splash.isFinishing());
			settle(splash::isFinishing);
			assertEquals("网络异常,请检查网络...", ShadowToast.getTextOfLatestToast());
			// Nothing is opened after the failure.
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		});
	}

	@Test
	public void newerVersionIsOfferedAndLaterOpensHome() {
		TestSupport.startServer();
		JsonArray versions = StubServer.data().getAsJsonArray("versions");
		// A copy with a higher version code, so the installed 1.0 is older; the original entry
		// stays untouched.
		JsonObject newer = versions.get(0).getAsJsonObject().deepCopy();
		newer.addProperty("versionCode", 2);
		newer.addProperty("version", "2.0");
		// Takes the same lock on StubServer.class as sent does, around changes to the shared
		// server data.
		synchronized (StubServer.class) {
			versions.add(newer);
		}
		try {
			launch();
			settle(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
			assertTrue(shadowOf(dialog).getMessage().toString().contains("最新版本：2.0"));
			// Declining the offer still leads on to the home.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertTrue(nextScreen() instanceof HomeNewActivity);
		} finally {
			synchronized (StubServer.class) {
				versions.remove(newer);
			}
		}
	}

	@Test
	public void oldPackageIsOfferedForRemovalBySplashAndHome() {
		PackageInfo old = new PackageInfo();
		// A package with this name makes both the splash and the home offer its removal.
		old.packageName = "com.sysazo.yxtsecond.court";
		old.applicationInfo = new ApplicationInfo();
		old.applicationInfo.packageName = old.packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(old);
		launch();
		confirmRemoval();
		// The home, built directly, must make the same offer on its own.
		Robolectric.buildActivity(HomeNewActivity.class).setup();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("请卸载案件查询后使用新版本"));
		confirmRemoval();
	}

	/** The splash goes on to the home screen while its dialog is up, so that start may come before the removal. */
	private static void confirmRemoval() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Other started screens, such as the home, are skipped until the delete request.
		Intent delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		while (delete != null && !Intent.ACTION_DELETE.equals(delete.getAction())) {
			delete = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		assertNotNull(delete);
		// The delete intent names the old package.
		assertEquals("package:com.sysazo.yxtsecond.court", delete.getDataString());
	}

	@Test
	public void exitSavesEntriesAndNextStartSendsThem() {
		// The static entry list is cleared so entries from other tests are not saved.
		MobileEnterpriseApp.getJtnrList().clear();
		HomeNewActivity home = startHome();
		home.findViewById(R.id.rb_1).performClick();
		home.findViewById(R.id.rb_3).performClick();
		// Each tab starts its screen: the address one first, then the guide one.
		assertEquals(LawAddressActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertEquals(LawGuideActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The second back exits; TestSupport.expectExit runs it and expects the exit.
		TestSupport.expectExit(() -> home.dispatchKeyEvent(back));
		String saved = home.getSharedPreferences("config.xml", 0).getString("feedbackjtnr", null);
		JsonArray list = JsonParser.parseString(saved).getAsJsonObject().getAsJsonArray("list");
		assertEquals(2, list.size());
		// The guide entry is first in the saved list even though its screen opened second.
		assertEquals("诉讼指南", list.get(0).getAsJsonObject().get("fwbs").getAsString());
		assertEquals("SSZN", list.get(0).getAsJsonObject().get("fwmc").getAsString());
		assertEquals("法院地址", list.get(1).getAsJsonObject().get("fwbs").getAsString());

		int before = sent();
		HomeNewActivity next = startHome();
		// The next start sends both saved entries to the server and then clears the preference.
		settle(() -> sent() == before + 2);
		assertNull(next.getSharedPreferences("config.xml", 0).getString("feedbackjtnr", null));
	}

	private static int sent() {
		synchronized (StubServer.class) {
			JsonArray kept = StubServer.data().getAsJsonArray("feedBackJtnr");
			// The server has no array until the first entry arrives, which counts as zero.
			return kept == null ? 0 : kept.size();
		}
	}
}
