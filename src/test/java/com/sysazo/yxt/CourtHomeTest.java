/*
 * Drives the court home's two pager tabs against the stub server. The news list pages from 10 to
 * 20 to 25 rows, and the announcements list opens a channel and pages to 12 rows. Both lists open
 * articles in the detail screen. Paging is pushed into failure by pointing the HTTP proxy port at
 * a one-shot socket. Locking StubServer.class holds the server so a request can be caught in
 * flight, and the row helpers subtract the loading footer so counts mean content rows only.
 */
package com.sysazo.yxt;

import static com.sysazo.yxt.ArticleTest.content;
import static com.sysazo.yxt.StartTest.nextScreen;
import static com.sysazo.yxt.StartTest.settle;
import static com.sysazo.yxt.StartTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.bean.ContentFaListEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.db.FyuanChannelDao;
import com.sysazo.yxt.fragment.AnnounceNewFragment;
import com.sysazo.yxt.fragment.HomeNewFragment;
import com.sysazo.yxt.ui.HomeDeatilActivity;
import com.sysazo.yxt.ui.HomeNewActivity;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job b (court news tab) and job c (announcements tab) of the court home. */
@RunWith(RobolectricTestRunner.class)
public class CourtHomeTest {

	@Before
	public void setUp() {
		// Every test here builds on the state StartTest.freshStart gives, so this must run before
		// startHome or startServer is called.
		StartTest.freshStart();
	}

	/** Scrolls the list until it rests with its footer in view. */
	private static void scrollToFooter(ListView list) {
		// Scrolling only means something once rows exist and layout has settled, so both are
		// waited for first.
		settle(() -> list.getChildCount() > 0 && !list.isLayoutRequested());
		// The last position is the loading footer: with 10 rows and one footer, getCount is 11 and
		// footer is 10.
		int footer = list.getCount() - 1;
		list.smoothScrollToPosition(footer);
		// Reaching the footer is what makes the fragment ask for the next page, so callers wait on
		// row counts after this returns.
		settle(() -> list.getLastVisiblePosition() >= footer);
	}

	/** The fragment of the home's pager at position (0 news, 1 announcements). */
	@SuppressWarnings("unchecked")
	private static <T> T tab(HomeNewActivity home, int position) {
		// FragmentPagerAdapter tags each fragment as android:switcher:<pager id>:<position>, so
		// this finds the live fragment by tag; the unchecked cast leaves the caller to pick the
		// type.
		return (T) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
	}

	/**
	 * Scrolls to the footer with the server held until the next page is asked for, then lets the page come while the
	 * main thread waits: the list view's row count and its adapter's still agree (the rows join with the list's notice).
	 */
	private static void nextPageWhileBusy(ListView list, BooleanSupplier paging) throws InterruptedException {
		// While this lock is held the stub server does not answer, so the request stays in flight
		// while continueFlag is seen to drop to false.
		synchronized (StubServer.class) {
			scrollToFooter(list);
			settle(() -> !paging.getAsBoolean());
		}
		// With the lock released the page arrives while the test thread sleeps and the main looper
		// does not run; the loop polls up to 50 × 20 ms, about 1 s, ending early only if the
		// adapter's count moves away from the list's.
		for (int i = 0; i < 50 && list.getAdapter().getCount() == list.getCount(); i++) {
			Thread.sleep(20);
		}
		// Equal counts mean the new rows were not put into the adapter off the main thread, ahead
		// of the list's change notice.
		assertEquals(list.getCount(), list.getAdapter().getCount());
	}

	/**
	 * The next page's request meets a server that answers reply and closes; paging goes on afterwards, and the list
	 * scrolls back to its top.
	 */
	private static void nextPageFails(ListView list, BooleanSupplier paging, String reply) throws IOException {
		// The app's HTTP requests follow this proxy port, so it is saved here, pointed at the
		// socket below, and restored in finally.
		String port = System.getProperty("http.proxyPort");
		// Port 0 lets the system pick a free port; the socket takes only the one connection below
		// and closes when the block ends.
		try (ServerSocket down = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(down.getLocalPort()));
			scrollToFooter(list);
			settle(() -> !paging.getAsBoolean());
			// Blocks until the page request arrives, writes reply and closes; an empty reply
			// closes with no answer at all, while LOGIN_PAGE is a valid response that is not the
			// app's JSON.
			try (Socket request = down.accept()) {
				request.getOutputStream().write(reply.getBytes(StandardCharsets.UTF_8));
			}
		} finally {
			System.setProperty("http.proxyPort", port);
		}
		// Paging must recover: continueFlag goes back to true after the failure so the same page
		// can be asked for again.
		settle(paging);
		// Back to the top so the next scrollToFooter moves the list again and triggers a new
		// request.
		list.smoothScrollToPosition(0);
		settle(() -> list.getFirstVisiblePosition() == 0);
	}

	/** What a network's login page answers every request with. */
	private static final String LOGIN_PAGE = "HTTP/1.0 200 OK\r\nContent-Type: text/html\r\n\r\n<html>请先登录</html>";

	/**
	 * Content rows only; the loading footer counts in getCount but not here.
	 */
	private static int rows(ListView list) {
		return list.getCount() - list.getFooterViewsCount();
	}

	/**
	 * Reads through the list's own adapter, the one that wraps the footer, so position matches the
	 * list's positions.
	 */
	private static ContentFaListEntity row(ListView list, int position) {
		return (ContentFaListEntity) list.getAdapter().getItem(position);
	}

	/** Opens the row's article and checks what the detail screen shows. */
	private static void opensArticle(ListView list, int position, String channelTitle) {
		ContentFaListEntity item = row(list, position);
		// Runs the item click listener with a freshly built row view, as a tap on that row would.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Activity detail = nextScreen();
		assertTrue(detail instanceof HomeDeatilActivity);
		TextView body = detail.findViewById(R.id.tv_news_content);
		// The body fills once the article has loaded, so the screen's texts are read only after
		// that.
		settle(() -> body.getText().length() > 0);
		// Expected title, text and time come from the stub server's record of the same content id.
		JsonObject content = content(item.getContent_id());
		List<String> texts = TestSupport.texts(detail);
		assertTrue(texts.toString(), texts.contains(channelTitle));
		assertTrue(texts.contains(content.get("title").getAsString()));
		assertTrue(texts.contains(content.get("text").getAsString()));
		assertTrue(texts.contains(content.get("time").getAsString()));
	}

	/** Page 2 fails once (no answer) and is once not the app's answer (a network's login page); asked again, it comes. */
	@Test
	public void courtNewsPagesToTheEndAndOpensArticle() throws Exception {
		HomeNewActivity home = startHome();
		ListView news = home.findViewById(R.id.lv_home);
		HomeNewFragment fragment = tab(home, 0);
		// First page: 10 rows.
		assertEquals(10, rows(news));
		// Page 2 goes wrong twice before it is answered; each time continueFlag must come back so
		// paging is not stuck.
		nextPageFails(news, () -> fragment.continueFlag, "");
		nextPageFails(news, () -> fragment.continueFlag, LOGIN_PAGE);
		nextPageWhileBusy(news, () -> fragment.continueFlag);
		// Page 2 brings 20 rows and page 3 the last 5 for 25; one more scroll to the footer then
		// shows the end-of-list text instead of loading.
		settle(() -> rows(news) == 20);
		scrollToFooter(news);
		settle(() -> rows(news) == 25);
		scrollToFooter(news);
		TextView footer = home.findViewById(R.id.loading_txt);
		settle(() -> "已加载到最后一页！".equals(footer.getText().toString()));
		// A set of the 25 ids catches a page loaded twice: duplicates would leave it smaller than
		// 25.
		Set<Integer> ids = new HashSet<>();
		for (int i = 0; i < 25; i++) {
			ids.add(row(news, i).getContent_id());
			assertEquals(100001001, content(row(news, i).getContent_id()).get("channel").getAsInt());
		}
		assertEquals(25, ids.size());
		// Row 12 lies on page 2, a page that came only after the failed attempts.
		opensArticle(news, 12, "法院要闻");
	}

	@Test
	public void recreatedHomePagesFromPageTwo() {
		// Starts the server and builds HomeNewActivity directly, not through startHome, so the
		// controller can recreate it.
		TestSupport.startServer();
		ActivityController<HomeNewActivity> controller = Robolectric.buildActivity(HomeNewActivity.class).setup();
		ListView first = controller.get().findViewById(R.id.lv_home);
		settle(() -> rows(first) == 10);
		scrollToFooter(first);
		settle(() -> rows(first) == 20);
		// Row 10 is the first row of page 2.
		String eleventh = row(first, 10).getTitle();

		// After recreation the list starts over at page 1, so the next scroll must ask for page 2
		// again and its first row must match the title seen before.
		controller.recreate();
		ListView news = controller.get().findViewById(R.id.lv_home);
		settle(() -> rows(news) == 10);
		scrollToFooter(news);
		settle(() -> rows(news) == 20);
		assertEquals(eleventh, row(news, 10).getTitle());
	}

	@Test
	public void announcementsListChannelsPageContentsAndGoBack() throws Exception {
		TestSupport.startServer();
		// contents is the stub server's live data; it is changed under the server lock so no
		// request reads it half-changed.
		JsonArray contents = StubServer.data().getAsJsonArray("contents");
		List<JsonObject> added = new ArrayList<>();
		synchronized (StubServer.class) {
			// Six copies of the first content, with ids 99900 to 99905 and the announcement
			// channel, so that channel has enough rows for a second page.
			for (int i = 0; i < 6; i++) {
				JsonObject c = contents.get(0).getAsJsonObject().deepCopy();
				c.addProperty("id", 99900 + i);
				c.addProperty("channel", 100002001);
				c.addProperty("title", "开庭公告补充" + i);
				added.add(c);
				contents.add(c);
			}
		}
		try {
			HomeNewActivity home = startHome();
			ViewPager pager = home.findViewById(R.id.viewpager);
			TextView tabNew = home.findViewById(R.id.tv_new);
			TextView tabInfo = home.findViewById(R.id.tv_info);
			// Tapping the second tab moves the pager to position 1 and swaps the tab colours,
			// underline and title-bar buttons.
			tabInfo.performClick();
			assertEquals(1, pager.getCurrentItem());
			assertEquals(Color.parseColor("#a0ff0000"), tabInfo.getCurrentTextColor());
			assertEquals(Color.BLACK, tabNew.getCurrentTextColor());
			assertEquals(View.VISIBLE, home.findViewById(R.id.line_info).getVisibility());
			assertEquals(View.VISIBLE, home.findViewById(R.id.iv_title_right).getVisibility());
			assertEquals(View.GONE, home.findViewById(R.id.iv_title_setting).getVisibility());

			ListView channels = home.findViewById(R.id.lv_channel);
			TextView titleLeft = home.findViewById(R.id.tv_title_left);
			// Waits for the three channels both in the adapter and as laid-out children, since the
			// first child is clicked next.
			settle(() -> channels.getCount() == 3 && channels.getChildCount() == 3);
			channels.getChildAt(0).performClick();
			ListView announce = home.findViewById(R.id.lv_announce);
			// Opening a channel hides the channel list and shows its first 10 announcements, with
			// the left title set to the back label.
			settle(() -> rows(announce) == 10);
			assertEquals("返回", titleLeft.getText().toString());
			assertEquals(View.GONE, channels.getVisibility());
			AnnounceNewFragment fragment = tab(home, 1);
			nextPageFails(announce, () -> fragment.continueFlag, "");
			nextPageFails(announce, () -> fragment.continueFlag, LOGIN_PAGE);
			nextPageWhileBusy(announce, () -> fragment.continueFlag);
			// 12 rows: a full page of 10 and a second of 2.
			settle(() -> rows(announce) == 12);
			for (int i = 0; i < 12; i++) {
				assertEquals(100002001, content(row(announce, i).getContent_id()).get("channel").getAsInt());
			}

			// Back first leaves the channel for the channel list instead of closing the screen.
			home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertEquals(View.VISIBLE, channels.getVisibility());
			assertEquals(View.GONE, announce.getVisibility());
			assertEquals("官网", titleLeft.getText().toString());
			// Runs pending main-thread work so the reopen below starts from an idle looper.
			shadowOf(Looper.getMainLooper()).idle();
			// With the server held, the reopened channel cannot be answered, so after one main
			// task the list is checked mid-reload: the adapter, already cleared of the old rows,
			// must agree with the list.
			synchronized (StubServer.class) {
				// the channel opens again: its old rows go, and the list view is told before it lays out again
				channels.getChildAt(0).performClick();
				shadowOf(Looper.getMainLooper()).runOneTask();
				assertEquals(announce.getCount(), announce.getAdapter().getCount());
			}
			// Once released, the channel's first page of 10 loads again.
			settle(() -> announce.getVisibility() == View.VISIBLE && rows(announce) == 10);
			assertEquals("返回", titleLeft.getText().toString());
			// Inside a channel the left title button acts like Back; from the channel list it
			// opens the court site in a browser.
			home.findViewById(R.id.iv_title_left).performClick();
			assertEquals("官网", titleLeft.getText().toString());
			assertEquals(View.VISIBLE, channels.getVisibility());
			home.findViewById(R.id.iv_title_left).performClick();
			Intent site = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, site.getAction());
			assertEquals("http://www.court.example/", site.getDataString());

			// Dragging right by 60% of the pager's width returns to the news tab, which restores
			// its colour, underline and settings button.
			pager.beginFakeDrag();
			pager.fakeDragBy(pager.getWidth() * 0.6f);
			pager.endFakeDrag();
			settle(() -> pager.getCurrentItem() == 0);
			assertEquals(Color.parseColor("#a0ff0000"), tabNew.getCurrentTextColor());
			assertEquals(View.VISIBLE, home.findViewById(R.id.line_new).getVisibility());
			assertEquals(View.VISIBLE, home.findViewById(R.id.iv_title_setting).getVisibility());
		} finally {
			// Removing the added copies leaves the shared stub data as other tests expect it.
			synchronized (StubServer.class) {
				for (JsonObject c : added) {
					contents.remove(c);
				}
			}
		}
	}

	@Test
	public void unsubscribedChannelStaysHiddenAndTitlesFollowTheList() {
		// The first home fills the channel table with three channels before one is changed.
		HomeNewActivity first = startHome();
		ListView listed = first.findViewById(R.id.lv_channel);
		settle(() -> listed.getCount() == 3);
		// Sets the named channel's flag to 0 in the database, so the next home lists two channels
		// with the other one first.
		new FyuanChannelDao(first).update("开庭公告", "0");

		HomeNewActivity home = startHome();
		home.findViewById(R.id.tv_info).performClick();
		ListView channels = home.findViewById(R.id.lv_channel);
		settle(() -> channels.getCount() == 2 && channels.getChildCount() == 2);
		assertEquals("送达公告", ((TextView) channels.getChildAt(0).findViewById(R.id.tv_item_name)).getText().toString());
		channels.getChildAt(0).performClick();
		ListView announce = home.findViewById(R.id.lv_announce);
		settle(() -> rows(announce) > 0);
		// An article opened from the remaining channel shows that channel's title.
		opensArticle(announce, 0, "送达公告");
	}
}
