/*
 * Runs the non-court home, reached from the splash with Constants.isCountInfter set false. It
 * covers the stored navigation, the banner pager with its cached pictures, the subscription grid
 * and its paged list, subscription changes, and the title and bottom buttons. openHome goes
 * through the splash first and keeps the HomeActivity controller in a field, so tests can pause,
 * restart or destroy it and open a second home. The static Constants flags and the database
 * outlive a test, so setup switches to the non-court build and teardown restores the court values.
 * Expected names and titles are read from the stub server's records through ArticleTest.
 */
package com.sysazo.yxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sysazo.yxtsecond.bean.ChannelEntity;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.dataparse.JsonParser;
import com.sysazo.yxt.db.NavigationDao;
import com.sysazo.yxt.db.PictureDao;
import com.sysazo.yxt.db.SubScriptionDao;
import com.sysazo.yxt.ui.HomeActivity;
import com.sysazo.yxt.ui.HomeDeatilActivity;
import com.sysazo.yxt.ui.LawAddressActivity;
import com.sysazo.yxt.ui.LawGuideActivity;
import com.sysazo.yxt.ui.LawToolsActivity;
import com.sysazo.yxt.ui.SettingActivity;
import com.sysazo.yxt.ui.SplashActivity;
import com.sysazo.yxt.ui.SubscriptionActivity;
import com.sysazo.yxt.util.ImageUtils;
import com.sysazo.yxtsecond.Constants;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The non-court home (issue 6): the splash with the court flag false opens yxt.ui.HomeActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * Channel ids in the stub data: the home navigation entry and the three grid channels in their
	 * stored order.
	 */
	private static final int HOME = 2000, NEWS = 100001001, CASES = 100010, HEARINGS = 100002001;
	/**
	 * Set by openHome; lifecycle calls in a test act on the most recently opened home.
	 */
	private ActivityController<HomeActivity> controller;

	@Before
	public void nonCourtBuild() {
		TestSupport.startServer();
		// This static flag selects the non-court home and stays set until courtBuild resets it.
		Constants.isCountInfter = false;
	}

	@After
	public void courtBuild() {
		// Resets the database and the static flags to court values so later tests start as the
		// court build.
		TestSupport.freshDatabase();
		Constants.isCountInfter = true;
		Constants.restart = 0;
		Constants.mCurSubPosition = 0;
	}

	@Test
	public void splashStoresNavigationThenOpensHome() {
		HomeActivity home = openHome();
		List<Integer> ids = new ArrayList<>();
		for (ChannelEntity c : new NavigationDao(home).getChannelList(home)) {
			ids.add(c.getChannelId());
		}
		// The navigation is stored in the order the splash received it, home first.
		assertEquals(Arrays.asList(HOME, 2078, 2185, 2079), ids);
	}

	@Test
	public void bannerPagesShowPicturesFollowTitleAndDotsAndOpenTheirArticle() {
		String[] names = { "9001.jpg", "9004.jpg", "9007.jpg" };
		for (String name : names) {
			// Deleting the cached pictures first makes the wait below prove they were downloaded
			// in this run.
			new File(ImageUtils.getCacheImgPath() + name).delete();
		}
		HomeActivity home = openHome();
		ViewPager pager = home.findViewById(R.id.view_pager);
		TextView title = home.findViewById(R.id.tv_banner_title);
		LinearLayout dots = home.findViewById(R.id.dot_layout);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(title(9001), title.getText().toString());
		// Pictures are written to the cache path by file name and recorded in PictureDao, three in
		// all.
		TestSupport.waitUntil(() -> Arrays.stream(names).allMatch(n -> new File(ImageUtils.getCacheImgPath() + n).exists()));
		assertEquals(3, new PictureDao(home).getPictureList().size());

		// Moving to page 1 changes the banner title and moves the focused dot to the second
		// position.
		pager.setCurrentItem(1);
		assertEquals(title(9004), title.getText().toString());
		assertEquals(R.drawable.dot_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		// Lays the pager out so the page view with id 1 exists to be clicked.
		layout(pager);
		pager.findViewById(1).performClick();
		Activity detail = TestSupport.next();
		assertTrue(detail instanceof HomeDeatilActivity);
		TextView sub = detail.findViewById(R.id.tv_sub_title);
		TestSupport.waitUntil(() -> title(9004).equals(sub.getText().toString()));

		// a second start records no picture twice
		controller.pause().stop().destroy();
		assertEquals(3, new PictureDao(openHome()).getPictureList().size());
	}

	@Test
	public void gridShowsSubChannelsAndLoadsPagedContentsAndArticles() throws Exception {
		HomeActivity home = openHome();
		List<ChannelEntity> stored = new SubScriptionDao(home).getChannelList();
		// The grid channels are stored in order, the third marked subscribed as "1".
		assertEquals(Arrays.asList(NEWS, CASES, HEARINGS), idsOf(stored));
		assertEquals("1", stored.get(2).getIsSubscription());
		GridView grid = home.findViewById(R.id.gv_subscription);
		assertEquals(Arrays.asList(name(NEWS), name(CASES), name(HEARINGS)), cells(grid));
		ListView list = home.findViewById(R.id.lv_home);
		assertEquals(10, contents(list).size());
		assertChannel(NEWS, list);

		// scrolled to the footer: page 2 is appended, on the main thread when its answer is handled
		home.onScroll(list, 0, list.getCount(), list.getCount());
		home.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// queued sleeps without running the main looper, so when message 1 arrives the worker is
		// done but its rows are not yet added and the list still has 10.
		queued(home, 1);
		assertEquals(10, contents(list).size());
		// Once the looper runs, the handler appends page 2 for 20 rows, all still in the news
		// channel.
		TestSupport.waitUntil(() -> contents(list).size() == 20);
		assertChannel(NEWS, list);

		// Tapping the third cell reloads the list with that channel's contents.
		tap(grid, 2);
		TestSupport.waitUntil(() -> contents(list).size() > 0 && channelOf(contents(list).get(0)) == HEARINGS);
		list.performItemClick(null, 1, 1);
		// peekNextStartedActivity leaves the intent in place for TestSupport.next, which then
		// opens the detail screen.
		Intent it = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
		assertEquals(HEARINGS, it.getIntExtra("channel_id_str", 0));
		Activity detail = TestSupport.next();
		assertEquals(name(HEARINGS), ((TextView) detail.findViewById(R.id.tv_title_name)).getText().toString());
		TextView sub = detail.findViewById(R.id.tv_sub_title);
		String expected = contents(list).get(1).getTitle();
		TestSupport.waitUntil(() -> expected.equals(sub.getText().toString()));
	}

	@Test
	public void subscriptionChangeRebuildsGridAndCellsOpenTheirOwnChannel() {
		HomeActivity home = openHome();
		GridView grid = home.findViewById(R.id.gv_subscription);
		ListView list = home.findViewById(R.id.lv_home);
		// The third channel is shown before subscriptions change, so the list keeps its contents
		// across the change.
		tap(grid, 2);
		TestSupport.waitUntil(() -> channelOf(contents(list).get(0)) == HEARINGS);
		home.findViewById(R.id.iv_title_right).performClick();
		Activity subs = TestSupport.next();
		assertTrue(subs instanceof SubscriptionActivity);
		ListView rows = subs.findViewById(R.id.lv_subscrition);
		layout(rows);
		((CheckBox) rows.getChildAt(1).findViewById(R.id.cb_subscription_switch)).performClick();
		subs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(subs.isFinishing());
		// Returning to the home rebuilds the grid from the stored subscriptions, leaving two
		// cells.
		controller.pause().stop().restart().resume();

		assertEquals(Arrays.asList(name(NEWS), name(HEARINGS)), cells(grid));
		// The list still shows the channel picked before, and its first article carries that
		// channel's title and id.
		list.performItemClick(null, 0, 0);
		Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(name(HEARINGS), article.getStringExtra("channel_title"));
		assertEquals(HEARINGS, article.getIntExtra("channel_id_str", 0));
		// Cell positions now map to the remaining channels: 0 to news, 1 to hearings.
		tap(grid, 0);
		TestSupport.waitUntil(() -> channelOf(contents(list).get(0)) == NEWS);
		tap(grid, 1);
		TestSupport.waitUntil(() -> channelOf(contents(list).get(0)) == HEARINGS);
		assertChannel(HEARINGS, list);

		// the unsubscribed channel keeps its switch while another channel is shown
		home.findViewById(R.id.iv_title_right).performClick();
		ListView again = TestSupport.next().findViewById(R.id.lv_subscrition);
		layout(again);
		// The unsubscribed row keeps its switch visible, so it can be turned back on.
		assertEquals(View.VISIBLE, again.getChildAt(1).findViewById(R.id.cb_subscription_switch).getVisibility());

		// the choice outlives the next start
		controller.pause().stop().destroy();
		// A fresh home after destroy reads the same two channels back.
		HomeActivity second = openHome();
		assertEquals(Arrays.asList(name(NEWS), name(HEARINGS)), cells(second.findViewById(R.id.gv_subscription)));
	}

	@Test
	public void titleButtonsAndTabsOpenTheirScreensAndBackTwiceExits() {
		HomeActivity home = openHome();
		home.findViewById(R.id.iv_title_left).performClick();
		Intent site = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		// The left title button opens the site in a browser; the right one opens the subscription
		// screen.
		assertEquals("http://court.example/index.shtml", site.getDataString());
		home.findViewById(R.id.iv_title_right).performClick();
		assertEquals(SubscriptionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Each bottom button starts its own screen, matched by index.
		int[] tabs = { R.id.rb_1, R.id.rb_2, R.id.rb_3, R.id.rb_4 };
		Class<?>[] screens = { LawGuideActivity.class, LawToolsActivity.class, LawAddressActivity.class, SettingActivity.class };
		for (int i = 0; i < tabs.length; i++) {
			home.findViewById(tabs[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		// The first Back only warns with a toast; the second, run inside expectExit, finishes the
		// home.
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		TestSupport.expectExit(() -> home.dispatchKeyEvent(back));
		assertTrue(home.isFinishing());
	}

	/** The grid's get_channel and the banner's get_home are parsed on two threads at once. */
	@Test
	public void eachParserReadsItsOwnAnswer() {
		// Each parser is given its own answer text; the checks pass only if neither reads the
		// other's input.
		JsonParser channel = new JsonParser(RuntimeEnvironment.getApplication(),
				"{\"is_dir\":true,\"channels\":[{\"channel_id\":100010,\"name\":\"案例分析\"}]}");
		JsonParser banner = new JsonParser(RuntimeEnvironment.getApplication(),
				"{\"activities\":[{\"activities_id\":9001,\"title\":\"t\",\"icon\":\"http://h/9001.jpg\"}]}");
		assertEquals(100010, channel.getChannelContent().getChannelList().get(0).getChannelId());
		assertEquals(9001, banner.getActivitiesList().get(0).getActivitiesId());
	}

	// ---------------------------------------------------------------- helpers

	/** Launcher splash -> get_navigation -> the HomeActivity it starts, with grid, list and banner loaded. */
	private HomeActivity openHome() {
		// The splash fetches and stores the navigation, then starts HomeActivity; that intent is
		// captured and used to build the home under a controller.
		Robolectric.buildActivity(SplashActivity.class).setup();
		// A one-element array lets the lambda below keep the intent it finds.
		Intent[] started = new Intent[1];
		StartTest.settle(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
		controller = Robolectric.buildActivity(HomeActivity.class, started[0]).setup();
		HomeActivity home = controller.get();
		ListView list = home.findViewById(R.id.lv_home);
		ViewPager pager = home.findViewById(R.id.view_pager);
		// Ready only when the banner and list adapters exist and the list has at least one content
		// row.
		TestSupport.waitUntil(() -> pager.getAdapter() != null && list.getAdapter() != null && contents(list).size() > 0);
		return home;
	}

	/** Waits, the main looper held, until the home's handler holds a message what (its worker is done). */
	private static void queued(HomeActivity home, int what) throws Exception {
		// mHandler is private, so it is read by reflection.
		java.lang.reflect.Field field = HomeActivity.class.getDeclaredField("mHandler");
		field.setAccessible(true);
		android.os.Handler handler = (android.os.Handler) field.get(home);
		// Polls up to 500 × 20 ms, about 10 s, before failing.
		for (int i = 0; !handler.hasMessages(what); i++) {
			assertTrue("timed out waiting", i < 500);
			Thread.sleep(20);
		}
	}

	private static void layout(View view) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// If idling leaves the group without children, measuring and laying it out at 480 × 800
		// pixels makes it build its rows so getChildAt works.
		if (view instanceof android.view.ViewGroup && ((android.view.ViewGroup) view).getChildCount() == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
		}
	}

	private static void tap(GridView grid, int position) {
		layout(grid);
		// Passing the child as the clicked view mirrors a real tap on that cell.
		grid.performItemClick(grid.getChildAt(position), position, position);
	}

	private static List<String> cells(GridView grid) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((ChannelEntity) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static List<ContentEntity> contents(ListView list) {
		List<ContentEntity> out = new ArrayList<>();
		// Gives an empty list before an adapter is set, so callers can poll it early; items of
		// other types are skipped.
		if (list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (list.getAdapter().getItem(i) instanceof ContentEntity) {
					out.add((ContentEntity) list.getAdapter().getItem(i));
				}
			}
		}
		return out;
	}

	private static void assertChannel(int channel, ListView list) {
		for (ContentEntity c : contents(list)) {
			assertEquals(channel, channelOf(c));
		}
	}

	private static List<Integer> idsOf(List<ChannelEntity> channels) {
		List<Integer> ids = new ArrayList<>();
		for (ChannelEntity c : channels) {
			ids.add(c.getChannelId());
		}
		return ids;
	}

	private static int channelOf(ContentEntity c) {
		// The row's channel is taken from the stub server's record of its content id, not from the
		// row.
		return ArticleTest.content(c.getContentId()).get("channel").getAsInt();
	}

	private static String title(int content) {
		return ArticleTest.content(content).get("title").getAsString();
	}

	private static String name(int channel) {
		return ArticleTest.record("channels", channel).get("name").getAsString();
	}
}
