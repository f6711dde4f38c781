/*
 * Robolectric tests for the case screens: the case centre, the progress screen, case details, case
 * notices and the new-notice service. Each test logs in through the AccountTest helpers, opens
 * screens with the string extras the app passes between them, and polls with waitUntil while the
 * asynchronous loads complete. Besides the views, several tests check what reached the shared data
 * in StubServer.data(), such as a case's evaluations or a notice's readBy list. Tests that change
 * that data (case 1001's fields, a notice's readers) restore it in finally blocks. The last test
 * runs its own HttpServer so that NewsTread can be given a chosen status code.
 */
package com.sysazo.yxtsecond;

import static com.sysazo.yxtsecond.AccountTest.LAWYER;
import static com.sysazo.yxtsecond.AccountTest.LITIGANT;
import static com.sysazo.yxtsecond.AccountTest.login;
import static com.sysazo.yxtsecond.AccountTest.nextIntent;
import static com.sysazo.yxtsecond.AccountTest.tap;
import static com.sysazo.yxtsecond.AccountTest.text;
import static com.sysazo.yxt.TestSupport.texts;
import static com.sysazo.yxt.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpServer;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.TestSupport;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.service.CheckNewsService;
import com.sysazo.yxtsecond.service.NewsTread;
import com.sysazo.yxtsecond.ui.CaseCenterActivity;
import com.sysazo.yxtsecond.ui.CaseDetailActivity;
import com.sysazo.yxtsecond.ui.CaseFlowActivity;
import com.sysazo.yxtsecond.ui.CaseNoticeActivity;
import com.sysazo.yxtsecond.ui.CaseNoticeActivity_2;
import com.sysazo.yxtsecond.ui.CaseYuanDetailActivity;
import com.sysazo.yxtsecond.ui.MainCourtActivity;
import com.sysazo.yxtsecond.ui.NotificationContentActivity;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/** Issue 8: case centre, case progress, case details, case notices, new-notice service. */
@RunWith(RobolectricTestRunner.class)
public class CaseTest {
	/**
	 * Set in setUp; used to find the latest popup window and to read shared preferences.
	 */
	Application app;

	@Before
	public void setUp() {
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** A case screen opened with the extras CaseCenterActivity and CaseFlowActivity send. */
	static Activity open(Class<? extends Activity> cls, String caseid, String ajlb, String userflag, String flag) {
		// All four extras are Strings, and the screens read them back with getStringExtra. setup()
		// takes the activity through create, start and resume before it is returned.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("caseid", caseid).putExtra("ajlb", ajlb).putExtra("userflag", userflag)
				.putExtra("flag", flag);
		return Robolectric.buildActivity(cls, i).setup().get();
	}

	static View row(Activity a, int list, int position) {
		// getChildAt indexes the visible children, not adapter positions, so this matches a
		// position only while the list is scrolled to the top.
		return ((ViewGroup) a.findViewById(list)).getChildAt(position);
	}

	static void click(AdapterView<?> list, int position) {
		// The row's id is passed as 0; only the view and the position matter to the listeners used
		// here.
		list.performItemClick(list.getChildAt(position), position, 0);
	}

	/** A finger's tap on row position, as AbsListView takes one: it passes over a row its adapter calls disabled. */
	static void touch(AbsListView list, int position) {
		// The row must exist and be laid out, or its size and top would not place the touch on it.
		waitUntil(() -> list.getChildCount() > position && !list.isLayoutRequested());
		View row = list.getChildAt(position);
		// Aims at the centre of the row: a row with top 100 and height 60 gives y = 130.
		float x = row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
		// Advancing the main looper's clock by a second lets the delayed tap and click callbacks
		// of AbsListView run.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	static JsonObject serverCase(int caseid) {
		// Returns the live object from the shared data, so addProperty on it changes what the
		// server returns afterwards; returns null for an unknown id.
		for (JsonElement e : StubServer.data().getAsJsonArray("cases")) {
			if (e.getAsJsonObject().get("caseid").getAsInt() == caseid) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** Who has read notice i of case 1001 (the stand-in's record). */
	static com.google.gson.JsonArray readBy(int i) {
		// Expects case 1001 to have a notice at index i; otherwise it throws.
		return serverCase(1001).getAsJsonArray("notices").get(i).getAsJsonObject().getAsJsonArray("readBy");
	}

	/** Job a: both tabs list the user's cases; a tap opens the progress with id, kind and the tab's flag. */
	@Test
	public void caseCentreListsTabsAndOpensProgress() {
		Activity main = login(LITIGANT, "123456");
		tap(main, R.id.ll_first);
		Activity center = TestSupport.next();
		// The in-progress tab lists both of the litigant's current cases.
		waitUntil(() -> texts(center).contains("(2014)三中民终字第00345号"));
		assertTrue(texts(center).contains("(2014)海民初字第01234号"));
		((RadioButton) center.findViewById(R.id.rb_history)).setChecked(true);
		// Checking the history radio button reloads the list with the finished cases.
		waitUntil(() -> texts(center).contains("(2013)朝民初字第05678号"));
		click(center.findViewById(R.id.lv_law_tool), 0);
		Intent i = nextIntent();
		assertEquals(CaseFlowActivity.class.getName(), i.getComponent().getClassName());
		// The first history row is case 1002 with ajlb 2 and userflag 1, and it carries flag 2,
		// the history tab's flag.
		assertEquals("1002 2 1 2", String.join(" ", i.getStringExtra("caseid"), i.getStringExtra("ajlb"),
				i.getStringExtra("userflag"), i.getStringExtra("flag")));

		// a new case centre opens on the in-progress tab, and its rows pass that tab's flag
		tap(main, R.id.ll_first);
		Activity again = TestSupport.next();
		waitUntil(() -> texts(again).contains("(2014)海民初字第01234号"));
		click(again.findViewById(R.id.lv_law_tool), 0);
		assertEquals("1", nextIntent().getStringExtra("flag"));
	}

	/** The court grid's 案件中心 tile after a login: the stored, encrypted user reaches the case list. */
	@Test
	public void caseCentreFromTheCourtGrid() {
		login(LAWYER, "654321");
		// With these cleared, the grid tile must get the user from the login that was stored, not
		// from the in-memory constants.
		Constants.userId = null;
		Constants.pwd = null;
		Constants.userflag = null;
		Intent main = new Intent(RuntimeEnvironment.getApplication(), MainCourtActivity.class)
				.putStringArrayListExtra("categoryList", new java.util.ArrayList<String>());
		GridView grid = Robolectric.buildActivity(MainCourtActivity.class, main).setup().get()
				.findViewById(R.id.main_gv_tools);
		// This tap is CourtBuildTest's, which returns the started intent; the lawyer's tile must
		// pass userflag 2.
		Intent i = CourtBuildTest.tap(grid, 4);
		assertEquals("2", i.getStringExtra("userflag"));
		Activity center = Robolectric.buildActivity(CaseCenterActivity.class, i).setup().get();
		waitUntil(() -> texts(center).contains("(2014)海民初字第01234号"));
	}

	/** Job a: no cases shows 暂无数据, no answer 加载失败 (and no rows of the tab before). */
	@Test
	public void caseCentreShowsNoDataAndLoadFailure() throws Exception {
		Activity main = login(LAWYER, "654321");
		tap(main, R.id.ll_second); // the lawyer's own cases: none
		Activity center = TestSupport.next();
		// The second entry has no cases for this lawyer, so the empty-data message appears instead
		// of rows.
		waitUntil(() -> text(center, R.id.tv_loading).equals("暂无数据！"));
		tap(main, R.id.ll_first);
		Activity loaded = TestSupport.next();
		waitUntil(() -> texts(loaded).contains("(2014)海民初字第01234号"));

		// Both a newly opened centre and a tab change on the already-loaded one must show the
		// failure text.
		TestSupport.withoutServer(() -> {
			tap(main, R.id.ll_first);
			Activity failed = TestSupport.next();
			waitUntil(() -> text(failed, R.id.tv_loading).equals("加载失败，请检查网络！"));
			((RadioButton) loaded.findViewById(R.id.rb_history)).setChecked(true);
			waitUntil(() -> text(loaded, R.id.tv_loading).equals("加载失败，请检查网络！"));
			// Flushes pending UI work, so a late redraw of the old rows would show up in the check
			// below.
			shadowOf(getMainLooper()).idle();
			assertFalse(texts(loaded).contains("(2014)海民初字第01234号"));
		});
	}

	/** Job b: the time-limit bar, the steps by stage, details, and the evaluation of a closed case. */
	@Test
	public void caseProgressShowsLimitStepsAndTakesEvaluation() {
		login(LITIGANT, "123456");
		// Case 1002 from the history tab, opened with the same extras the centre sends.
		Activity flow = open(CaseFlowActivity.class, "1002", "2", "1", "2");
		waitUntil(() -> texts(flow).contains("已立案"));
		// The bar shows a limit of 180 days with 65 left.
		assertEquals("180天", text(flow, R.id.tv_total_days));
		assertEquals("剩余65天", text(flow, R.id.tv_residue_times));
		assertTrue(texts(flow).containsAll(Arrays.asList("立案", "已立案", "2013-08-12", "审理", "扣除审限", "2013-10-08")));
		tap(flow, R.id.iv_detai);
		assertEquals(CaseDetailActivity.class.getName(), nextIntent().getComponent().getClassName());

		tap(flow, R.id.bt_assess);
		View dialog = shadowOf(app).getLatestPopupWindow().getContentView();
		// The dialog's fifth rating row starts at three stars: star 3 is yellow and star 4 grey.
		ImageView star3 = dialog.findViewById(R.id.ratingview5).findViewById(R.id.image_rating3);
		waitUntil(() -> shadowOf(star3.getDrawable()).getCreatedFromResId() == R.drawable.second_icon_yellow_star);
		ImageView star4 = dialog.findViewById(R.id.ratingview5).findViewById(R.id.image_rating4);
		assertEquals(R.drawable.second_icon_gary_star, shadowOf(star4.getDrawable()).getCreatedFromResId());
		// Clicking the second star in each of the five rows sets every score to 2.
		for (int rv : new int[] { R.id.ratingview1, R.id.ratingview2, R.id.ratingview3, R.id.ratingview4, R.id.ratingview5 }) {
			dialog.findViewById(rv).findViewById(R.id.image_rating2).performClick();
		}
		// Resetting first means the wait below sees only the toast from this submit.
		ShadowToast.reset();
		dialog.findViewById(R.id.btn_rating).performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals("评价成功！", ShadowToast.getTextOfLatestToast());
		// The match relies on the stored JSON writing mc before fs for the 信息及时 item.
		assertTrue(serverCase(1002).get("evaluations").toString().contains("\"mc\":\"信息及时\",\"fs\":\"2\""));

		// a suspended case in progress: the stop mark, no evaluation
		login(LAWYER, "654321");
		// Case 1004 with flag 1 must show the stop icon and hide the evaluation button.
		Activity running = open(CaseFlowActivity.class, "1004", "8", "2", "1");
		waitUntil(() -> texts(running).contains("已立案"));
		ImageView status = running.findViewById(R.id.iv_status);
		assertEquals(R.drawable.second_btn_stop, shadowOf(status.getDrawable()).getCreatedFromResId());
		assertEquals(View.GONE, running.findViewById(R.id.bt_assess).getVisibility());
	}

	/** Job c: the case fields, the first-instance case, the parties by side, the panel; an empty case name. */
	@Test
	public void caseDetailsShowFieldsPartiesPanelAndFirstInstance() {
		login(LITIGANT, "123456");
		Activity detail = open(CaseDetailActivity.class, "1003", "2", "1", "1");
		waitUntil(() -> text(detail, R.id.ah).equals("(2014)三中民终字第00345号"));
		assertEquals("民事 2014-02-17 18000 元", text(detail, R.id.ajlb) + " " + text(detail, R.id.larq) + " "
				+ text(detail, R.id.sqbdje));
		// These two fields are hidden for case 1003.
		assertEquals(View.GONE, detail.findViewById(R.id.ll_zxdwje).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.ll_jarq).getVisibility());
		// The same screen turns to the first-instance case; the rows hidden for 1003 appear again
		// with that case's values.
		tap(detail, R.id.iv_yuan);
		waitUntil(() -> text(detail, R.id.ah).equals("(2013)朝民初字第05678号"));
		assertTrue(texts(detail).containsAll(Arrays.asList("2013-12-20", "判决"))); // rows 1003 hid show again

		((RadioButton) detail.findViewById(R.id.rb_people)).setChecked(true);
		waitUntil(() -> texts(detail).contains("被上诉人"));
		assertTrue(texts(detail.findViewById(R.id.lv_dsr)).contains("李明"));
		// The second tab of the parties grid switches to the other side, which lists 王芳.
		click(detail.findViewById(R.id.gv_subscription), 1);
		waitUntil(() -> texts(detail.findViewById(R.id.lv_dsr)).contains("王芳"));
		((RadioButton) detail.findViewById(R.id.rb_contact)).setChecked(true);
		waitUntil(() -> texts(detail.findViewById(R.id.lv_organize)).containsAll(Arrays.asList("审判长", "吴刚")));

		// Case 1001 gets an empty name and a date shorter than yyyy-MM-dd. Both detail screens
		// must hide the name's row and show the date as it is.
		serverCase(1001).addProperty("ajmc", "");
		serverCase(1001).addProperty("larq", "2014-3-3"); // a date shorter than yyyy-MM-dd
		try {
			Activity unnamed = open(CaseDetailActivity.class, "1001", "2", "1", "1");
			// CaseYuanDetailActivity reads its case from secondCaseid and secondAjlb rather than
			// from caseid.
			Activity first = Robolectric.buildActivity(CaseYuanDetailActivity.class, new Intent(app, CaseYuanDetailActivity.class)
					.putExtra("secondCaseid", "1001").putExtra("secondAjlb", "2").putExtra("userflag", "1").putExtra("flag", "1")).setup().get();
			for (Activity a : new Activity[] { unnamed, first }) {
				waitUntil(() -> text(a, R.id.ah).equals("(2014)海民初字第01234号"));
				assertEquals(View.GONE, ((View) a.findViewById(R.id.ajmc).getParent()).getVisibility());
				assertEquals("2014-3-3", text(a, R.id.larq));
			}
		} finally {
			// The restore writes fixed values, so they must match the seeded data for case 1001.
			serverCase(1001).addProperty("ajmc", "李明诉北京某科技有限公司劳动争议纠纷");
			serverCase(1001).addProperty("larq", "2014-03-03");
		}
	}

	/** Job d: cases with unread counts; a notice opens its text, is marked read, offers size and share. */
	@Test
	public void caseNoticesOpenContentMarkReadAndSurviveResume() {
		Activity main = login(LITIGANT, "123456");
		tap(main, R.id.ll_notice);
		ActivityController<CaseNoticeActivity> controller = Robolectric.buildActivity(CaseNoticeActivity.class,
				nextIntent()).setup();
		Activity notices = controller.get();
		waitUntil(() -> texts(notices).contains("(2014)三中民终字第00345号"));
		// Leaving and coming back before opening a row must keep the list and its unread counts.
		controller.pause().stop().restart().start().resume(); // left and back before any row was opened
		TextView badge = row(notices, R.id.lv_notification, 0).findViewById(R.id.tv_court);
		// Case 1001 has two unread notices, and a row with none hides its badge.
		assertEquals("2", badge.getText().toString());
		assertEquals(View.GONE, row(notices, R.id.lv_notification, 1).findViewById(R.id.tv_court).getVisibility());

		// Ticking the case row expands its notices into the nested list inside that row.
		row(notices, R.id.lv_notification, 0).findViewById(R.id.cb_item_name).performClick();
		ViewGroup items = row(notices, R.id.lv_notification, 0).findViewById(R.id.lv_law_tool);
		waitUntil(() -> items.getChildCount() == 3);
		assertEquals("已立案通知 开庭公告通知 文书送达通知", String.join(" ", texts(items)));
		try {
			// Opening the second notice drops the badge to 1 at once, opens its content with id
			// 100102 and case 1001, and adds the litigant to the notice's readBy list on the
			// server.
			items.getChildAt(1).findViewById(R.id.tv_item_name).performClick();
			shadowOf(getMainLooper()).idle();
			assertEquals("1", badge.getText().toString());
			Activity content = TestSupport.next();
			assertTrue(content instanceof NotificationContentActivity);
			assertEquals("100102 1001", content.getIntent().getStringExtra("id") + " " + content.getIntent().getStringExtra("caseid"));
			waitUntil(() -> text(content, R.id.notification_content).startsWith("本案定于2014年5月20日"));
			assertEquals("开庭公告通知", text(content, R.id.notification_name));
			assertTrue(readBy(1).contains(new JsonPrimitive(LITIGANT)));
			tap(content, R.id.iv_title_right);
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_text_increase).performClick();
			TextView text = content.findViewById(R.id.notification_content);
			// Dividing the pixel size by scaledDensity gives back the 18sp set by the increase
			// button.
			assertEquals(18f, text.getTextSize() / text.getResources().getDisplayMetrics().scaledDensity, 0.01);
			tap(content, R.id.iv_share);
			shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_sms).performClick();
			assertEquals(text.getText().toString(), nextIntent().getStringExtra("sms_body"));
			// Coming back from the content screen must leave the loaded rows usable for the steps
			// below.
			controller.pause().stop().restart().start().resume();

			// another case opened, then the first again from what was loaded: its notices keep its case id
			row(notices, R.id.lv_notification, 2).findViewById(R.id.cb_item_name).performClick();
			waitUntil(() -> ((ViewGroup) row(notices, R.id.lv_notification, 2).findViewById(R.id.lv_law_tool)).getChildCount() == 1);
			row(notices, R.id.lv_notification, 0).findViewById(R.id.cb_item_name).performClick();
			waitUntil(() -> items.isShown() && items.getChildCount() == 3);
			items.getChildAt(0).findViewById(R.id.tv_item_name).performClick();
			shadowOf(getMainLooper()).idle();
			assertEquals("1001", nextIntent().getStringExtra("caseid"));

			// CaseNoticeActivity_2: the first tap on a case shows its notices, and a notice opens as above
			ExpandableListView cases = Robolectric.buildActivity(CaseNoticeActivity_2.class).setup().get()
					.findViewById(R.id.lv_notification);
			waitUntil(() -> cases.getExpandableListAdapter() != null);
			// The first click on group 0 expands it and loads that case's three notices.
			click(cases, 0);
			waitUntil(() -> cases.getExpandableListAdapter().getChildrenCount(0) == 3);
			// Flat positions are group 0 at 0, its children at 1 to 3, and the other groups at 4
			// and 5, so position 2 is the second notice, 100102.
			assertEquals(6, cases.getAdapter().getCount()); // three cases and the first one's three notices
			touch(cases, 2);
			Intent open = nextIntent();
			assertEquals("100102 1001", open.getStringExtra("id") + " " + open.getStringExtra("caseid"));
		} finally {
			// Takes the litigant out of readBy again, so the notice is unread for later tests.
			readBy(1).remove(new JsonPrimitive(LITIGANT));
		}
	}

	/** Job d: two cases opened before either answers keep their own notices; a reused row shows its unread count. */
	@Test
	public void caseNoticesOpenedTogetherKeepTheirCases() throws Exception {
		Activity main = login(LITIGANT, "123456");
		tap(main, R.id.ll_notice);
		Activity notices = Robolectric.buildActivity(CaseNoticeActivity.class, nextIntent()).setup().get();
		waitUntil(() -> texts(notices).contains("(2014)三中民终字第00345号"));
		row(notices, R.id.lv_notification, 0).findViewById(R.id.cb_item_name).performClick();
		// Rows 0 and 2 are opened back to back, so both requests are in flight at the same time.
		row(notices, R.id.lv_notification, 2).findViewById(R.id.cb_item_name).performClick();
		Thread.sleep(1000); // both answers are in before the screen takes either
		// Each row's first notice must open with its own case: row 0 with 1001 and row 2 with
		// 1003.
		for (String[] r : new String[][] { { "0", "1001" }, { "2", "1003" } }) {
			ViewGroup items = row(notices, R.id.lv_notification, Integer.parseInt(r[0])).findViewById(R.id.lv_law_tool);
			waitUntil(() -> items.isShown() && items.getChildCount() > 0);
			items.getChildAt(0).findViewById(R.id.tv_item_name).performClick();
			shadowOf(getMainLooper()).idle();
			assertEquals(r[1], nextIntent().getStringExtra("caseid"));
		}

		ExpandableListView cases = Robolectric.buildActivity(CaseNoticeActivity_2.class).setup().get()
				.findViewById(R.id.lv_notification);
		waitUntil(() -> cases.getExpandableListAdapter() != null);
		click(cases, 0);
		// Groups 0 and 2 are expanded together; each must end up with its own notice count, 3 and
		// 1.
		click(cases, 2);
		waitUntil(() -> cases.getExpandableListAdapter().getChildrenCount(0) == 3
				&& cases.getExpandableListAdapter().getChildrenCount(2) == 1);

		// row 1 (no unread notices) reused for row 0
		ListView list = notices.findViewById(R.id.lv_notification);
		// Row 1 had its badge hidden. Giving its view to getView for row 0, which has unread
		// notices, must make the badge visible again.
		View reused = list.getAdapter().getView(0, row(notices, R.id.lv_notification, 1), list);
		assertEquals(View.VISIBLE, reused.findViewById(R.id.tv_court).getVisibility());
	}

	/** Job e: the declared service starts, marks itself running and stops its timer at destroy; NewsTread stores pushNumber, not on a non-200 answer. */
	@Test
	public void newsServiceRunsAndThreadStoresCount() throws Exception {
		// getServiceInfo throws NameNotFoundException when the service is not declared in the
		// manifest.
		app.getPackageManager().getServiceInfo(new ComponentName(app, CheckNewsService.class), 0);
		// Takes a snapshot of the threads first, so the service's timer thread can be told apart
		// as a new one; java.util.Timer names its threads Timer-N by default.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ServiceController<CheckNewsService> service = Robolectric.buildService(CheckNewsService.class).create().startCommand(0, 1);
		assertTrue(CheckNewsService.isRunning);
		// its timer's thread ends when the service is destroyed
		Thread timer = Thread.getAllStackTraces().keySet().stream()
				.filter(t -> !before.contains(t) && t.getName().startsWith("Timer-")).findFirst().get();
		service.destroy();
		// Waits up to five seconds for the timer's thread to end after destroy.
		timer.join(5000);
		assertFalse(timer.isAlive());

		// Holds the status code and the pushNumber the handler sends; the loop below changes both
		// between requests.
		int[] answer = { 200, 3 };
		// Port 0 lets the system choose a free port, which the test then reads back for the URL.
		HttpServer news = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		news.createContext("/", ex -> {
			byte[] body = ("{\"pushNumber\":" + answer[1] + ",\"pushList\":[]}").getBytes();
			ex.sendResponseHeaders(answer[0], body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		news.start();
		try {
			String url = "http://127.0.0.1:" + news.getAddress().getPort() + "/news";
			// The first round stores 3. The 500 answer carries 7 but must leave the stored 3
			// unchanged, and the default of -1 tells a missing value apart from any stored one.
			for (int[] a : new int[][] { { 200, 3 }, { 500, 7 } }) {
				answer[0] = a[0];
				answer[1] = a[1];
				NewsTread t = new NewsTread(app, url);
				t.start();
				// Joining makes sure the thread has finished before the preference is read.
				t.join();
				assertEquals(3, app.getSharedPreferences("data1", 0).getInt("newscount", -1));
			}
		} finally {
			news.stop(0);
		}
	}
}
