/*
 * Robolectric tests that launch the app's splash screen against the stub server and follow the
 * Intents it starts into the main grids and the screens those grids open. Robolectric does not
 * start activities by itself, so each step takes the next started Intent and builds the target
 * activity from it. The chain runs splash, then main screen, then tile, then screen. Tests that
 * change the shared StubServer data or the static Constants.isCountInfter flag restore them in
 * finally blocks, because later tests read the same data and flag.
 */
package com.sysazo.yxtsecond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.TestSupport;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxtsecond.db.NavigationDao;
import com.sysazo.yxtsecond.ui.AnnouncementActivity_2;
import com.sysazo.yxtsecond.ui.CaseCenterActivity;
import com.sysazo.yxtsecond.ui.CourtDynaminActivity;
import com.sysazo.yxtsecond.ui.HomeDeatilActivity;
import com.sysazo.yxtsecond.ui.JudgeDocumentActivity;
import com.sysazo.yxtsecond.ui.LawToolsActivity;
import com.sysazo.yxtsecond.ui.LoginActivity;
import com.sysazo.yxtsecond.ui.MainActivity;
import com.sysazo.yxtsecond.ui.MainCourtActivity;
import com.sysazo.yxtsecond.ui.SplashActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** yxtsecond's splash and its two main grids, court build and (flag off) the plain build. */
@RunWith(RobolectricTestRunner.class)
public class CourtBuildTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	/** Like TestSupport.waitUntil, but lets the app's delayed messages come due too (30 s on a busy host). */
	static void run(BooleanSupplier cond) {
		// The deadline uses wall-clock time, not looper time, because the stub server answers on
		// real threads that need real time to finish.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			// idleFor moves the paused main looper's clock forward 100 ms per round, so
			// postDelayed messages come due; a plain idle would only run messages that are due
			// now.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.getAsBoolean()) {
				return;
			}
			// The deadline is checked only after the condition, so a condition that turns true in
			// the last round still passes.
			assertTrue("timed out waiting", System.currentTimeMillis() < end);
			try {
				// This short real sleep lets worker threads post their results to the main looper
				// before the next round.
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** The next Intent the app starts. */
	static Intent started() {
		Intent[] sent = new Intent[1];
		// The one-element array carries the result out of the lambda. getNextStartedActivity takes
		// the Intent off the shadow's queue, so successive calls return successive launches.
		run(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		return sent[0];
	}

	/** Taps a grid cell or list row as a finger would and returns what it starts. */
	static Intent tap(AdapterView<?> list, int position) {
		// Idling first lets the adapter lay out its children before getChildAt is used.
		shadowOf(Looper.getMainLooper()).idle();
		// getChildAt counts only visible children, so the position is shifted by the first visible
		// one. For example, position 7 with first visible position 2 is child 5. The position is
		// passed as the row id too.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		return started();
	}

	/** The splash as the app starts it, until the main screen it opens (court build). */
	static ActivityController<MainCourtActivity> courtMain() {
		TestSupport.launch(SplashActivity.class).setup();
		Intent main = started();
		assertEquals(MainCourtActivity.class.getName(), main.getComponent().getClassName());
		// The splash's Intent is replayed here with its extras, because the main screen reads what
		// the splash put in them.
		return Robolectric.buildActivity(MainCourtActivity.class, main).setup();
	}

	/** The court main grid's tile, tapped, and the screen it opens. */
	static <T extends Activity> T tile(int position, Class<T> cls) {
		// Each call goes through a fresh splash, so the grid reflects whatever the stub server
		// holds at that moment.
		GridView grid = courtMain().get().findViewById(R.id.main_gv_tools);
		Intent intent = tap(grid, position);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/**
	 * Reads the first text of each laid-out child. It skips children with no text and children at
	 * or past the adapter count, such as footers. Only visible children are read, so a long list
	 * yields just its on-screen rows.
	 */
	static List<String> rows(AdapterView<?> list) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			List<String> t = TestSupport.texts(list.getChildAt(i));
			if (!t.isEmpty() && i < list.getAdapter().getCount()) {
				out.add(t.get(0));
			}
		}
		return out;
	}

	/** The rows a list holds (its footer aside). */
	static int count(ListView list) {
		// Returns -1 while no adapter is set, so a wait such as count(list) == 3 keeps polling
		// instead of throwing before the data arrives.
		return list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getFooterViewsCount();
	}

	/** Marks only the given channel ids as the server's top list (fayuan=true) while body runs. */
	static void withTopChannels(List<Integer> ids, Runnable body) {
		// Each channel object and its former fayuan value are kept in parallel lists. A null entry
		// records that the property was absent, so the restore can leave it absent again.
		List<JsonObject> changed = new ArrayList<>();
		List<JsonElement> before = new ArrayList<>();
		for (JsonElement e : StubServer.data().getAsJsonArray("channels")) {
			JsonObject c = e.getAsJsonObject();
			changed.add(c);
			before.add(c.get("fayuan"));
			// For example, ids [100001001, 100002, 100003] set fayuan true on those three channels
			// and false on every other channel.
			c.addProperty("fayuan", ids.contains(c.get("id").getAsInt()));
		}
		try {
			body.run();
		} finally {
			for (int i = 0; i < changed.size(); i++) {
				// The property is removed first, because channels that had no fayuan before must
				// end up without it, not with false.
				changed.get(i).remove("fayuan");
				if (before.get(i) != null) {
					changed.get(i).add("fayuan", before.get(i));
				}
			}
		}
	}

	static boolean marked(GridView grid, int position) {
		// A tile's iv_image is visible only when the tile is marked; getChildAt here assumes the
		// tile is on screen.
		return grid.getChildAt(position).findViewById(R.id.iv_image).getVisibility() == View.VISIBLE;
	}

	@Test
	public void splashOpensCourtMainWhoseTilesMarkNewContent() {
		// 案例分析 has nothing newer than the time the splash sends (2011-08-01): its tile stays unmarked
		JsonArray contents = StubServer.data().getAsJsonArray("contents");
		// A deep copy is taken before the edit, so the whole contents array can be swapped back
		// afterwards.
		JsonArray saved = contents.deepCopy();
		for (JsonElement e : contents) {
			if (e.getAsJsonObject().get("channel").getAsInt() == 100010) {
				e.getAsJsonObject().addProperty("time", "2011-07-01 09:00:00");
			}
		}
		ActivityController<MainCourtActivity> c;
		try {
			c = courtMain();
		} finally {
			// The data is restored as soon as the splash has run, even on failure; the later
			// unmarked-tile check depends only on what the splash saw while the edit was in place.
			StubServer.data().add("contents", saved);
		}
		List<Integer> nav = new ArrayList<>();
		for (ChannelEntity e : new NavigationDao(c.get()).getChannelList()) {
			nav.add(e.getChannelId());
		}
		// After the splash, NavigationDao must hold exactly these seven channel ids, in this
		// order.
		assertEquals(Arrays.asList(100001001, 100002001, 100002002, 100002003, 100003001, 100003002, 100010), nav);
		GridView grid = c.get().findViewById(R.id.main_gv_tools);
		// Idling lets the grid lay out all eleven tiles before rows and getChildAt read them.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("法院动态", "公告信息", "裁判文书", "诉讼指南", "案件中心", "案件通知", "案例分析", "诉讼工具",
				"法规指引", "法院导航", "常规设置"), rows(grid));
		int[] icons = { R.drawable.second_botton_alfx, R.drawable.second_botton_ssgj, R.drawable.second_botton_fgzy };
		for (int i = 0; i < 3; i++) {
			// Tiles 6 to 8 are checked by the drawable resource their background was created from.
			View tile = grid.getChildAt(6 + i).findViewById(R.id.rl_tool_item);
			assertEquals(icons[i], shadowOf(tile.getBackground()).getCreatedFromResId());
		}
		for (int i = 0; i < 11; i++) {
			// Only tiles 0 and 1 are marked. Tile 6 (channel 100010) stays unmarked because its
			// contents were dated earlier than the splash's time.
			assertEquals("tile " + i, i == 0 || i == 1, marked(grid, i));
		}
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.iv_login).getVisibility());

		Intent news = tap(grid, 0);
		assertEquals(CourtDynaminActivity.class.getName(), news.getComponent().getClassName());
		assertEquals(100001001, news.getIntExtra("channelId", 0));
		assertEquals("法院动态", news.getStringExtra("channelName"));
		assertEquals(0, news.getIntExtra("position", -1));
		// The marks are re-read on resume: once tile 0 has been opened its mark is gone, while
		// tile 1 keeps its mark.
		c.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(marked(grid, 0));
		assertTrue(marked(grid, 1));

		// Without isLogin in config.xml, tile 4 leads to LoginActivity. Once the preference is
		// committed and the screen resumed, the header swaps iv_login for iv_usercenter, and the
		// same tile opens CaseCenterActivity.
		Intent login = tap(grid, 4);
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		c.get().getSharedPreferences("config.xml", Context.MODE_PRIVATE).edit().putBoolean("isLogin", true).commit();
		c.pause().resume();
		assertEquals(View.VISIBLE, c.get().findViewById(R.id.iv_usercenter).getVisibility());
		assertEquals(View.GONE, c.get().findViewById(R.id.iv_login).getVisibility());
		assertEquals(CaseCenterActivity.class.getName(), tap(grid, 4).getComponent().getClassName());

		// A first back press only shows a toast and leaves the activity running.
		c.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(c.get().isFinishing());
	}

	@Test
	public void splashOffersAnUpdateUnlessAutoUpdateIsOff() {
		// versionCode 2 makes the stub report a newer version than the app's. The entry is removed
		// in finally so other tests see no update.
		JsonObject version = new JsonObject();
		version.addProperty("version", "2.0");
		version.addProperty("versionCode", 2);
		version.addProperty("updatedContent", "新增裁判文书");
		version.addProperty("apkUrl", "http://app1.bjcourt.gov.cn/download/yxt_court_2.0.apk");
		StubServer.data().getAsJsonArray("versions").add(version);
		try {
			TestSupport.launch(SplashActivity.class).setup();
			run(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(shadowOf(dialog).getMessage().toString().contains("新增裁判文书"));
			// Choosing the negative button declines the update, and the splash goes on to the main
			// screen.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			assertEquals(MainCourtActivity.class.getName(), started().getComponent().getClassName());

			// reset drops the recorded dialog, so the assertNull below sees only dialogs from the
			// second launch.
			ShadowAlertDialog.reset();
			// With is_auto_update false, the same newer version must produce no dialog at all.
			RuntimeEnvironment.getApplication().getSharedPreferences("config.xml", 0).edit()
					.putBoolean("is_auto_update", false).commit();
			TestSupport.launch(SplashActivity.class).setup();
			assertEquals(MainCourtActivity.class.getName(), started().getComponent().getClassName());
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			StubServer.data().getAsJsonArray("versions").remove(version);
		}
	}

	@Test
	public void withoutNetworkSplashClosesAndTilesShowTheDialog() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app's connectivity check fail.
		shadowOf(cm).setActiveNetworkInfo(null);
		ActivityController<SplashActivity> splash = TestSupport.launch(SplashActivity.class).setup();
		assertEquals("网络异常,请检查网络...", ShadowToast.getTextOfLatestToast());
		// back while the splash waits is ignored
		splash.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(splash.get().isFinishing());
		// Four seconds of looper time bring the splash's delayed finish due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertTrue(splash.get().isFinishing());
		// its request still goes out, and the main screen opens once the server answers (as meant)
		assertEquals(MainCourtActivity.class.getName(), started().getComponent().getClassName());

		// An Intent with an empty categoryList builds the main screen directly, without the
		// splash.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainCourtActivity.class);
		intent.putStringArrayListExtra("categoryList", new ArrayList<String>());
		GridView grid = Robolectric.buildActivity(MainCourtActivity.class, intent).setup().get()
				.findViewById(R.id.main_gv_tools);
		// Clearing the queue means the assertNull below sees only what the tile tap starts.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		shadowOf(Looper.getMainLooper()).idle();
		// The tap is made directly instead of through tap(), which would wait 30 s for an Intent
		// that never comes.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("网络异常,请检查网络!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Tile 7 still opens its screen with no network.
		assertEquals(LawToolsActivity.class.getName(), tap(grid, 7).getComponent().getClassName());
	}

	@Test
	public void emptyChannelListClosesSplashWithoutMain() {
		// With no channel marked fayuan, the splash finishes itself with a server-error toast.
		// Five more looper seconds then show that no main screen is started later.
		withTopChannels(new ArrayList<Integer>(), () -> {
			SplashActivity splash = TestSupport.launch(SplashActivity.class).setup().get();
			run(splash::isFinishing);
			assertEquals("服务器异常!", ShadowToast.getTextOfLatestToast());
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		});
	}

	/** Plain build's judgements: a tab with nothing leaves the rows on screen, and a row opens among them. */
	@Test
	public void judgementsKeepTheirRowsWhenATabHasNothing() {
		// A child channel 100003003 with no contents is added under 100003, giving the judgements
		// screen a third, empty tab. The finally block removes the last child, which is the one
		// added here.
		JsonObject empty = new JsonObject();
		empty.addProperty("id", 100003003);
		empty.addProperty("name", "执行裁判文书");
		JsonArray channels = StubServer.data().getAsJsonArray("channels");
		JsonArray children = null;
		for (JsonElement e : channels) {
			if (e.getAsJsonObject().get("id").getAsInt() == 100003) {
				children = e.getAsJsonObject().getAsJsonArray("children");
			}
		}
		channels.add(empty);
		children.add(100003003);
		// false selects the plain build's screens; it is set back to true because the other tests
		// run as the court build.
		Constants.isCountInfter = false;
		try {
			JudgeDocumentActivity docs = Robolectric.buildActivity(JudgeDocumentActivity.class,
					new Intent().putExtra("channelId", 100003)).setup().get();
			GridView tabs = docs.findViewById(R.id.gv_subscription);
			ListView list = docs.findViewById(R.id.lv_announce);
			TextView loading = docs.findViewById(R.id.tv_loading);
			// The first tab's three rows must load before the empty tab is tapped.
			run(() -> count(list) == 3);
			tabs.performItemClick(tabs.getChildAt(2), 2, 2);
			run(() -> "暂无数据！".equals(loading.getText().toString()));
			// The rows stay in place after the empty tab, and opening one still passes the ids of
			// all three rows.
			assertEquals(3, tap(list, 0).getIntegerArrayListExtra("content_id_list").size());
		} finally {
			Constants.isCountInfter = true;
			channels.remove(empty);
			children.remove(children.size() - 1);
		}
	}

	/** Plain build: MainActivity's grid from the server, its announcements, judgements and article. */
	@Test
	public void plainBuildOpensMainActivityAndItsLists() {
		Constants.isCountInfter = false;
		try {
			// These three top channels give MainActivity a three-tile grid.
			withTopChannels(Arrays.asList(100001001, 100002, 100003), () -> {
				TestSupport.launch(SplashActivity.class).setup();
				Intent main = started();
				assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
				MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
				GridView grid = home.findViewById(R.id.main_gv_tools);
				shadowOf(Looper.getMainLooper()).idle();
				assertEquals(Arrays.asList("法院要闻", "公告信息", "裁判文书"), rows(grid));

				Intent judge = tap(grid, 2);
				assertEquals(JudgeDocumentActivity.class.getName(), judge.getComponent().getClassName());
				assertEquals(100003, judge.getIntExtra("channelId", 0));
				JudgeDocumentActivity docs = Robolectric.buildActivity(JudgeDocumentActivity.class, judge).setup().get();
				GridView tabs = docs.findViewById(R.id.gv_subscription);
				ListView list = docs.findViewById(R.id.lv_announce);
				run(() -> count(list) == 3);
				assertEquals(Arrays.asList("民事裁判文书", "行政裁判文书"), rows(tabs));
				// The second tab replaces the three rows with its own two.
				tabs.performItemClick(tabs.getChildAt(1), 1, 1);
				run(() -> count(list) == 2);
				Intent article = tap(list, 0);
				assertEquals("行政裁判文书", article.getStringExtra("channel_title"));
				HomeDeatilActivity detail = Robolectric.buildActivity(HomeDeatilActivity.class, article).setup().get();
				TextView title = detail.findViewById(R.id.tv_sub_title);
				// The detail screen loads its title asynchronously; it must match the text of the
				// tapped first row.
				run(() -> title.getText().toString().equals(rows(list).get(0)));

				Intent notices = tap(grid, 1);
				AnnouncementActivity_2 ann = Robolectric.buildActivity(AnnouncementActivity_2.class, notices).setup().get();
				GridView annTabs = ann.findViewById(R.id.gv_subscription);
				ListView annList = ann.findViewById(R.id.lv_announce);
				// The announcements list first holds six rows; its third tab narrows it to three.
				run(() -> count(annList) == 6);
				assertEquals(Arrays.asList("开庭公告", "送达公告", "拍卖公告"), rows(annTabs));
				annTabs.performItemClick(annTabs.getChildAt(2), 2, 2);
				run(() -> count(annList) == 3);
				assertEquals("拍卖公告", tap(annList, 0).getStringExtra("channel_title"));
			});
		} finally {
			Constants.isCountInfter = true;
		}
	}
}
