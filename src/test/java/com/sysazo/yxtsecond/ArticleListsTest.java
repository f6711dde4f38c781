/*
 * Robolectric tests for the court build's article screens: the news list with its banner, the
 * article detail screen, the paged announcement tabs and the case-analysis list. Before each test
 * TestSupport.startServer runs, and the expected titles and ids come from StubServer.data(). Each
 * test opens a screen through the CourtBuildTest helpers, waits with run until the asynchronous
 * load has filled the views, and then checks both the views and the Intents that taps start. One
 * test adds announcements to the shared server data and flips the static Constants.isCountInfter
 * flag, and it undoes both in a finally block.
 */
package com.sysazo.yxtsecond;

import static com.sysazo.yxtsecond.CourtBuildTest.count;
import static com.sysazo.yxtsecond.CourtBuildTest.courtMain;
import static com.sysazo.yxtsecond.CourtBuildTest.rows;
import static com.sysazo.yxtsecond.CourtBuildTest.run;
import static com.sysazo.yxtsecond.CourtBuildTest.started;
import static com.sysazo.yxtsecond.CourtBuildTest.tap;
import static com.sysazo.yxtsecond.CourtBuildTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.TestSupport;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.ui.AnnouncementActivity_2;
import com.sysazo.yxtsecond.ui.CaseAnalyseActivity;
import com.sysazo.yxtsecond.ui.CourtDynaminActivity;
import com.sysazo.yxtsecond.ui.HomeDeatilActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The court build's article lists (news, announcements, case analysis) and the article screen. */
@RunWith(RobolectricTestRunner.class)
public class ArticleListsTest {

	@Before
	public void setUp() {
		// Every screen here loads its rows from this server, so each test needs it running before
		// any activity is built.
		TestSupport.startServer();
	}

	/**
	 * Scans the server's contents array and returns the title of the first entry with this id, or
	 * null when none matches; callers that do title(id).equals(...) would throw a
	 * NullPointerException for an unknown id.
	 */
	static String title(int contentId) {
		for (com.google.gson.JsonElement e : StubServer.data().getAsJsonArray("contents")) {
			if (e.getAsJsonObject().get("id").getAsInt() == contentId) {
				return e.getAsJsonObject().get("title").getAsString();
			}
		}
		return null;
	}

	/** The view shows a picture from the server, not its placeholder resource. */
	static boolean loaded(ImageView view) {
		// The cast expects a BitmapDrawable, so any other drawable throws ClassCastException. A
		// positive getCreatedFromResId means the bitmap was decoded from a resource, so zero or
		// less means it came from elsewhere.
		Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
		return shadowOf(bitmap).getCreatedFromResId() <= 0;
	}

	@Test
	public void courtNewsShowsBannerAndList() {
		CourtDynaminActivity news = tile(0, CourtDynaminActivity.class);
		ListView list = news.findViewById(R.id.lv_law_dynamic);
		ViewPager pager = news.findViewById(R.id.view_pager);
		TextView bannerTitle = news.findViewById(R.id.tv_banner_title);
		LinearLayout dots = news.findViewById(R.id.dot_layout);
		// The list rows and the banner adapter arrive separately, and the checks below need both
		// in place.
		run(() -> count(list) == 10 && pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		// The banner's ids are 9001, 9004 and 9007 (see the banner intent below), so page 0 shows
		// 9001's title and page 1 shows 9004's.
		assertEquals(title(9001), bannerTitle.getText().toString());
		assertEquals(3, dots.getChildCount());
		pager.setCurrentItem(1);
		assertEquals(title(9004), bannerTitle.getText().toString());
		// Only the dot of the current page uses the focused drawable; every other dot keeps the
		// normal one.
		assertEquals(R.drawable.second_dot_focused, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.second_dot_normal, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		ImageView banner = (ImageView) pager.getChildAt(0);
		// Waits until the first banner page shows a downloaded picture rather than its
		// placeholder.
		run(() -> loaded(banner));

		// The row's intent carries the channel title, the tapped position and all ten ids, so the
		// detail screen can page through the list.
		Intent row = tap(list, 1);
		assertEquals(HomeDeatilActivity.class.getName(), row.getComponent().getClassName());
		assertEquals("法院动态", row.getStringExtra("channel_title"));
		assertEquals(1, row.getIntExtra("content_position", -1));
		assertEquals(10, row.getIntegerArrayListExtra("content_id_list").size());
		banner.performClick();
		Intent bannerDetail = started();
		// The default passed here is true, so this holds only if the banner explicitly sends
		// is_content as false.
		assertFalse(bannerDetail.getBooleanExtra("is_content", true));
		assertEquals(Arrays.asList(9001, 9004, 9007), bannerDetail.getIntegerArrayListExtra("content_id_list"));
	}

	@Test
	public void courtNewsWithoutAnswerSaysSo() throws Exception {
		// No server answers inside this block, so the loading text must change to the failure
		// message instead of rows.
		TestSupport.withoutServer(() -> {
			CourtDynaminActivity news = Robolectric.buildActivity(CourtDynaminActivity.class, new Intent()).setup().get();
			TextView loading = news.findViewById(R.id.tv_loading);
			run(() -> "加载失败,请检查网络！".equals(loading.getText().toString()));
		});
	}

	@Test
	public void articleShowsTurnsZoomsKeepsTextSizeAndShares() {
		ListView list = tile(0, CourtDynaminActivity.class).findViewById(R.id.lv_law_dynamic);
		run(() -> count(list) == 10);
		Intent open = tap(list, 1);
		List<Integer> ids = open.getIntegerArrayListExtra("content_id_list");
		// The detail screen is built from the very intent the row tap produced, so it opens at
		// position 1 of the ten ids.
		HomeDeatilActivity detail = Robolectric.buildActivity(HomeDeatilActivity.class, open).setup().get();
		TextView sub = detail.findViewById(R.id.tv_sub_title);
		ImageView pic = detail.findViewById(R.id.iv_news_ic);
		// The subtitle turns to the title of ids[1] once the article has loaded, and the picture
		// must also be loaded before the zoom check.
		run(() -> title(ids.get(1)).equals(sub.getText().toString()) && loaded(pic));
		assertEquals("法院动态", ((TextView) detail.findViewById(R.id.tv_title_name)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.tv_create_time)).getText().toString().startsWith("2014-05-10"));
		assertTrue(((TextView) detail.findViewById(R.id.tv_news_content)).getText().length() > 0);

		pic.performClick();
		// Idling the main looper lets the work posted by the click run, so the zoom view can be
		// seen as shown.
		shadowOf(Looper.getMainLooper()).idle();
		View zoom = detail.findViewById(R.id.view_zoomView);
		assertEquals(View.VISIBLE, zoom.getVisibility());
		// Back while the zoom is open must close the zoom; only the view's visibility is checked.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, zoom.getVisibility());

		// Position 2 has no picture, so the picture view is hidden there and shown again when
		// going back to position 1.
		detail.findViewById(R.id.iv_bottom_next).performClick();
		run(() -> title(ids.get(2)).equals(sub.getText().toString()));
		assertEquals(View.GONE, pic.getVisibility()); // an article without a picture, then one with
		detail.findViewById(R.id.iv_bottom_forward).performClick();
		run(() -> title(ids.get(1)).equals(sub.getText().toString()));
		assertEquals(View.VISIBLE, pic.getVisibility());
		detail.findViewById(R.id.iv_bottom_forward).performClick();
		run(() -> title(ids.get(0)).equals(sub.getText().toString()));
		// At position 0 a further step back does not move; it only shows the first-page toast.
		detail.findViewById(R.id.iv_bottom_forward).performClick();
		assertEquals("当前已经是第一页", ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.iv_title_right).performClick();
		PopupWindow sizes = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The increase button stores text_mode 1 in config.xml; a second detail screen built from
		// the same intent must read it back.
		sizes.getContentView().findViewById(R.id.iv_text_increase).performClick();
		assertEquals(1, detail.getSharedPreferences("config.xml", 0).getInt("text_mode", 0));
		HomeDeatilActivity again = Robolectric.buildActivity(HomeDeatilActivity.class, open).setup().get();
		TextView body = again.findViewById(R.id.tv_news_content);
		// getTextSize is in pixels, so 18sp becomes 18 × scaledDensity; at a scaledDensity of 1.5
		// that is 27px.
		assertEquals(18f * body.getResources().getDisplayMetrics().scaledDensity, body.getTextSize(), 0.01f);

		detail.findViewById(R.id.iv_share).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// The share button must open a new popup rather than reuse the text-size one.
		assertNotSame(sizes, share);
		share.getContentView().findViewById(R.id.tv_share_email).performClick();
		// The email option starts a chooser that wraps an ACTION_SEND whose subject is the current
		// article's title (position 0 after the steps back) and whose text is the shown body.
		Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals(title(ids.get(0)), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(title(ids.get(0)), String.valueOf(chooser.getCharSequenceExtra(Intent.EXTRA_TITLE)));
		assertEquals(((TextView) detail.findViewById(R.id.tv_news_content)).getText().toString(),
				mail.getStringExtra(Intent.EXTRA_TEXT));
		detail.findViewById(R.id.iv_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_share_sms).performClick();
		Intent sms = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertTrue(sms.getStringExtra("sms_body").length() > 0);
	}

	@Test
	public void announcementTabsPageOnAsTheListScrolls() throws InterruptedException {
		// Adds eight announcements (ids 9950 to 9957) to channel 100002002 so that the second tab
		// has more than one page: 10 rows on the first load and 12 after paging.
		JsonArray contents = StubServer.data().getAsJsonArray("contents");
		List<JsonObject> added = new ArrayList<>();
		for (int i = 0; i < 8; i++) {
			JsonObject c = new JsonObject();
			c.addProperty("id", 9950 + i);
			c.addProperty("channel", 100002002);
			c.addProperty("title", "送达公告" + i);
			c.addProperty("abstract", "公告送达");
			c.addProperty("time", "2014-04-0" + (i + 1) + " 09:00:00");
			contents.add(c);
			added.add(c);
		}
		try {
			// the court build, then the plain one (flag off), whose 公告信息 is channel 100002
			for (boolean court : new boolean[] { true, false }) {
				// This static flag picks the build. The true pass opens the screen as court tile
				// 1, and the false pass builds it directly with channelId 100002.
				Constants.isCountInfter = court;
				AnnouncementActivity_2 ann = court ? tile(1, AnnouncementActivity_2.class) : Robolectric
						.buildActivity(AnnouncementActivity_2.class, new Intent().putExtra("channelId", 100002)).setup().get();
				GridView tabs = ann.findViewById(R.id.gv_subscription);
				ListView list = ann.findViewById(R.id.lv_announce);
				run(() -> count(list) == 6);
				assertEquals(Arrays.asList("开庭公告", "送达公告", "拍卖公告"), rows(tabs));
				// The first tab's 6 rows do not fill a page, so no loading footer is added.
				assertEquals(0, list.getFooterViewsCount());

				tabs.performItemClick(tabs.getChildAt(1), 1, 1);
				run(() -> count(list) == 10);
				// A full page of 10 rows adds the footer, because more rows may follow.
				assertEquals(1, list.getFooterViewsCount());
				// This scroll shows items 5 to 10 out of 11 (10 rows plus the footer), so the last
				// item is visible; going idle then asks for the next page.
				ann.onScroll(list, 5, 6, 11);
				ann.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				// the page joins the shown list on the main thread, together with its notice
				for (int i = 0; i < 50 && list.getAdapter().getCount() == list.getCount(); i++) {
					Thread.sleep(20);
				}
				assertEquals(list.getCount(), list.getAdapter().getCount());
				run(() -> count(list) > 10);
				assertEquals(12, count(list));

				// Row 11 is the 12th row. Its intent carries position 11 and all 12 ids, with the
				// title of the chosen tab.
				Intent row = tap(list, 11);
				assertEquals("送达公告", row.getStringExtra("channel_title"));
				assertEquals(11, row.getIntExtra("content_position", -1));
				assertEquals(12, row.getIntegerArrayListExtra("content_id_list").size());

				// another tab chosen while a next page is on its way: paging goes on there
				tabs.performItemClick(tabs.getChildAt(1), 1, 1);
				run(() -> count(list) == 10);
				ann.onScroll(list, 5, 6, 11);
				ann.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				// Switching to tab 0 and back while a page request is pending must not stop
				// paging: the final scroll must still reach 12 rows.
				tabs.performItemClick(tabs.getChildAt(0), 0, 0);
				run(() -> count(list) == 6);
				tabs.performItemClick(tabs.getChildAt(1), 1, 1);
				run(() -> count(list) == 10);
				ann.onScroll(list, 5, 6, 11);
				ann.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
				run(() -> count(list) == 12);
			}
		} finally {
			// The flag is set back to true whatever the loop left it at, and the added entries are
			// removed, so later tests see the original data.
			Constants.isCountInfter = true;
			for (JsonObject c : added) {
				contents.remove(c);
			}
		}
	}

	@Test
	public void caseAnalysisListsCategory100010() {
		GridView grid = courtMain().get().findViewById(R.id.main_gv_tools);
		// Tile 6 of the main grid opens case analysis with channelId 100010.
		Intent open = tap(grid, 6);
		assertEquals(100010, open.getIntExtra("channelId", 0));
		CaseAnalyseActivity cases = Robolectric.buildActivity(CaseAnalyseActivity.class, open).setup().get();
		ListView list = cases.findViewById(R.id.lv_case_analyse);
		run(() -> count(list) == 3);
		// The three rows appear in the server's order: 9301, 9302, 9303.
		assertEquals(Arrays.asList(title(9301), title(9302), title(9303)), rows(list));
		Intent row = tap(list, 2);
		assertEquals(HomeDeatilActivity.class.getName(), row.getComponent().getClassName());
		// Tapping the third row sends all three ids, so the detail screen can page across the
		// whole category.
		assertEquals(Arrays.asList(9301, 9302, 9303), row.getIntegerArrayListExtra("content_id_list"));
		assertEquals("案例分析", row.getStringExtra("channel_title"));
	}
}
