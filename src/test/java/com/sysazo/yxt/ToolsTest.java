/*
 * Robolectric tests for the litigation tools: the tools grid, the web tool, the fee calculator,
 * the labour-dispute calculator, and the CalcuateUtil rules behind them. The public static helpers
 * take the screen or detail class as a parameter, so another app tree's tests can run the same
 * checks. Every screen is built through show, which starts StubServer first. Taps drain the main
 * looper and then take the next started intent from the application's shadow. Date fields are
 * answered through the calculator's shadow: either directly with a date, or with the result of a
 * real CalendarActivity.
 */
package com.sysazo.yxt;

import static com.sysazo.yxt.GuideTest.app;
import static com.sysazo.yxt.GuideTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.FeedBackJtnr;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.ui.CalendarActivity;
import com.sysazo.yxt.ui.LawGuideCostActivity;
import com.sysazo.yxt.ui.LawGuideDetailActivity;
import com.sysazo.yxt.ui.LawToolCalcuActivity;
import com.sysazo.yxt.ui.LawToolsActivity;
import com.sysazo.yxt.ui.LawsuitToolSecondActivity;
import com.sysazo.yxt.ui.WebViewActivity;
import com.sysazo.yxtsecond.util.CalcuateUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Litigation tools (court home's rb_2): the grid, the web tool, the fee and labour-dispute calculators. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	public static <T extends Activity> T show(Class<T> cls, Intent intent) {
		TestSupport.startServer();
		// setClass overrides any component already on the intent, so the given class is always the
		// one built, with the intent's extras.
		return Robolectric.buildActivity(cls, intent.setClass(app(), cls)).setup().get();
	}

	private static Intent tap(AdapterView<?> view, int position) {
		// The click passes a null view. Idling then runs what the click posted, and
		// getNextStartedActivity removes the started intent and returns it, or null when nothing
		// started.
		view.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	private static void type(Activity a, int id, String s) {
		((EditText) a.findViewById(id)).setText(s);
	}

	/** Taps a date field and answers the CalendarActivity it starts with date. */
	public static void pick(Activity calc, int field, String date) {
		calc.findViewById(field).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(calc).getNextStartedActivityForResult();
		// The calendar is skipped. The answer reuses the intent the calculator asked with, so the
		// request it is matched to is the calculator's own.
		shadowOf(calc).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("date", date));
	}

	/** Taps a date field and picks the 1st of the month monthsBack before this one in the CalendarActivity. */
	private static void pickInCalendar(Activity calc, int field, int monthsBack) {
		calc.findViewById(field).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(calc).getNextStartedActivityForResult();
		// This builds the real calendar from the calculator's request, so the picked date goes
		// through CalendarActivity's own result.
		CalendarActivity cal = Robolectric.buildActivity(CalendarActivity.class, asked.intent).setup().get();
		for (int i = 0; i < monthsBack; i++) {
			// Each left_img tap steps one month back: 24 taps reach the same month two years
			// earlier, and 0 keeps the current month.
			cal.findViewById(R.id.left_img).performClick();
		}
		GridView days = cal.findViewById(R.id.calendar_main);
		int first = 0;
		// The first cell whose item equals the Integer 1 is taken as the 1st. No cell before it
		// holds 1.
		while (!Integer.valueOf(1).equals(days.getAdapter().getItem(first))) {
			first++;
		}
		days.performItemClick(null, first, first);
		// Picking a day finishes the calendar. Its result code and intent are then delivered to
		// the calculator as the system would deliver them.
		assertTrue(cal.isFinishing());
		shadowOf(calc).receiveResult(asked.intent, shadowOf(cal).getResultCode(), shadowOf(cal).getResultIntent());
	}

	/** The tools grid of either tree: the labour-dispute calculator, the web tool, the fee calculator. */
	public static void firstThreeTools(GridView grid, Class<?> labour, Class<?> fee) {
		// tap removes each intent it reads, so every assertion sees only its own cell's launch.
		assertEquals(labour.getName(), tap(grid, 0).getComponent().getClassName());
		Intent web = tap(grid, 1);
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(1, web.getIntExtra("position", 0));
		assertEquals("人身损害赔偿", web.getStringExtra("title"));
		assertEquals(fee.getName(), tap(grid, 2).getComponent().getClassName());
	}

	@Test
	public void toolsGridOpensEachTool() {
		LawToolsActivity tools = (LawToolsActivity) GuideTest.bottom(R.id.rb_2);
		GridView grid = tools.findViewById(R.id.gv_tools);
		// There are six cells, and the checks below cover all of them: cells 0 to 2 here, then 3,
		// 4 and 5.
		assertEquals(6, grid.getAdapter().getCount());
		firstThreeTools(grid, LawToolCalcuActivity.class, LawGuideCostActivity.class);
		// cells 3 and 4 open the sub-channels their labels name
		Intent[] divorce = new Intent[1];
		// The click on cell 3 is repeated until something starts, because its launch comes only
		// after work that waitUntil lets finish.
		TestSupport.waitUntil(() -> (divorce[0] = tap(grid, 3)) != null);
		assertEquals(2186, divorce[0].getIntExtra("channelId", 0));
		assertEquals("离婚诉讼指引", divorce[0].getStringExtra("channelName"));
		assertEquals("劳动争议诉讼指引", tap(grid, 4).getStringExtra("channelName"));
		// Cell 5 starts nothing and answers with a toast.
		assertNull(tap(grid, 5));
		assertEquals("更多工具准备中...", ShadowToast.getTextOfLatestToast());
		// The tap on cell 4 added an entry to the app's jtnr list. The newest entry names that
		// channel.
		FeedBackJtnr jtnr = GuideTest.last(MobileEnterpriseApp.getJtnrList());
		assertEquals("劳动争议诉讼指引", jtnr.getFwbs());
		assertEquals("LDZYSSZY", jtnr.getFwmc());

		// a sub-channel row opens to its contents, a content opens its guide detail
		LawsuitToolSecondActivity second = show(LawsuitToolSecondActivity.class, divorce[0]);
		ListView rows = second.findViewById(R.id.lv_law_tool);
		// The rows arrive from the server off the main thread, so the test waits until both are
		// laid out.
		TestSupport.waitUntil(() -> rows.getChildCount() == 2);
		assertEquals("离婚诉讼指引", text(second, R.id.tv_title_name));
		assertEquals(Arrays.asList("离婚诉讼须知", "离婚诉讼文书样式"), TestSupport.texts(rows));
		openFirstContent(rows, 0, LawGuideDetailActivity.class, "起诉离婚应提交的材料", "离婚案件的管辖法院");
	}

	/**
	 * A ChannelAdapter row of either tree checked open: its contents are the given titles, and the first,
	 * tapped, starts the guide detail (the tree's own detail class) with its id and title.
	 */
	public static void openFirstContent(ListView rows, int row, Class<? extends Activity> detailScreen, String... titles) {
		// Checking a row's checkbox loads that row's contents into a list nested inside the same
		// row.
		rows.getChildAt(row).findViewById(R.id.cb_item_name).performClick();
		ListView contents = rows.getChildAt(row).findViewById(R.id.lv_law_tool);
		// The contents load off the main thread, so the test waits until one child exists for each
		// expected title.
		TestSupport.waitUntil(() -> contents.getChildCount() == titles.length);
		assertEquals(Arrays.asList(titles), TestSupport.texts(contents));
		contents.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent detail = shadowOf(app()).getNextStartedActivity();
		assertEquals(detailScreen.getName(), detail.getComponent().getClassName());
		// The detail's extras must match both the adapter's first ContentEntity and the first
		// expected title.
		ContentEntity first = (ContentEntity) contents.getAdapter().getItem(0);
		assertEquals(first.getContentId(), detail.getIntExtra("contentId", 0));
		assertEquals(first.getTitle(), detail.getStringExtra("contentTitle"));
		assertEquals(titles[0], detail.getStringExtra("contentTitle"));
	}

	@Test
	public void webToolShowsTitleAndLoadsItsServedPage() throws Exception {
		WebViewActivity w = show(WebViewActivity.class, new Intent().putExtra("position", 1).putExtra("title", "人身损害赔偿"));
		assertEquals("人身损害赔偿", text(w, R.id.tv_title_name));
		// Robolectric's WebView fetches nothing, so the test requests the same URL itself. The
		// proxy properties send that request to StubServer.
		String url = shadowOf((WebView) w.findViewById(R.id.webview)).getLastLoadedUrl();
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		assertEquals(200, page.getResponseCode());
		try (InputStream in = page.getInputStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("<h3>人身损害赔偿</h3>"));
		}
		w.findViewById(R.id.iv_back).performClick();
		assertTrue(w.isFinishing());
	}

	/** Picks a case type in the popup; the screen answers 2 s later. */
	private static void caseType(Activity c, String type) {
		c.findViewById(R.id.btn_min_type).performClick();
		// The case types appear in a popup window, which is found through the application's latest
		// popup.
		ListView types = shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_personchange_dialog);
		assertEquals(17, types.getAdapter().getCount());
		int i = 0;
		// The lookup compares with equals, so type must be exactly one of the 17 listed strings.
		while (!type.equals(types.getAdapter().getItem(i))) {
			i++;
		}
		types.performItemClick(null, i, i);
		// Advancing the main looper's clock by 2 s runs the screen's delayed answer.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	@Test
	public void feeCalculatorGivesFlatFeeOrAsksForAnAmount() {
		LawGuideCostActivity c = show(LawGuideCostActivity.class, new Intent().putExtra("position", 2).putExtra("title", "诉讼费用计算"));
		flatFeeOrAmount(c);
		c.findViewById(R.id.btn_restore).performClick();
		// The restore button empties the fee shown.
		assertEquals("", text(c, R.id.tv_money));
	}

	/** The fee screen of either tree: a flat fee, or an amount asked for and its fee. */
	public static void flatFeeOrAmount(Activity c) {
		caseType(c, "劳动争议案件");
		// A flat-fee type shows its fee at once and disables the amount field.
		assertEquals("10元", text(c, R.id.tv_money));
		assertFalse(c.findViewById(R.id.et_money).isEnabled());
		caseType(c, "财产类案件");
		assertTrue(c.findViewById(R.id.et_money).isEnabled());
		// The reset makes the next read return this click's toast, not one shown earlier.
		ShadowToast.reset();
		c.findViewById(R.id.btn_calculate).performClick();
		assertEquals("请输入金额！", ShadowToast.getTextOfLatestToast());
		type(c, R.id.et_money, "300000");
		c.findViewById(R.id.btn_calculate).performClick();
		assertEquals("5800元", text(c, R.id.tv_money));
	}

	@Test
	public void feeTiers() {
		// Calculate is called directly, so the screen is only needed to own the method.
		LawGuideCostActivity c = show(LawGuideCostActivity.class, new Intent());
		// For type 12 the amounts step across each boundary. For example, the fee rises 2000 over
		// the 100000 from 100000 to 200000, and 4500 over the 300000 from 200000 to 500000, so
		// each row checks one tier's rate.
		int[][] cases = { // type id, amount, fee
				{ 12, 10000, 50 }, { 12, 100000, 2300 }, { 12, 200000, 4300 }, { 12, 500000, 8800 },
				{ 12, 1000000, 13800 }, { 12, 2000000, 22800 }, { 12, 5000000, 46800 }, { 12, 10000000, 81800 },
				{ 12, 20000000, 141800 }, { 12, 30000000, 191800 }, { 7, 300000, 5800 },
				{ 2, 200000, 150 }, { 2, 300000, 650 }, { 4, 50000, 300 }, { 4, 100000, 800 }, { 4, 150000, 1050 },
				{ 13, 1000, 30 }, { 13, 100000, 1020 }, { 13, 2000000, 5000 },
				{ 14, 10000, 16 }, { 14, 300000, 1933 }, { 17, 10000, 25 }, { 17, 300000, 2900 } };
		for (int[] k : cases) {
			// The message names the row, so a failure shows which type and amount broke.
			assertEquals("type " + k[0] + " amount " + k[1], k[2], c.Calculate(k[0], k[1]));
		}
	}

	@Test
	public void labourCalculatorComputesTickedToolsAndSumsThem() {
		labourSums(LawToolCalcuActivity.class);
	}

	/** The labour-dispute calculator of either tree: compensation and overtime, summed while ticked. */
	public static void labourSums(Class<? extends Activity> screen) {
		Activity a = show(screen, new Intent());
		// The compensation tool starts ticked, so its result counts in the total without a tap.
		assertTrue(((CheckBox) a.findViewById(R.id.cb_tools_bottom_buchang)).isChecked());
		a.findViewById(R.id.ll_tool_1).performClick();
		assertEquals("经济补偿金", text(a, R.id.tv_tool_top_text));
		pickInCalendar(a, R.id.et_start_time, 24);
		pickInCalendar(a, R.id.et_end_time, 0);
		// The start date must come back as the 1st in yyyy-MM-dd form, which shows the calendar's
		// pick reached the field.
		assertTrue(text(a, R.id.et_start_time).matches("\\d{4}-\\d{2}-01"));
		type(a, R.id.et_salary, "4000");
		// two years and a day: one month per year, half a month for the rest
		assertEquals("10000", text(a, R.id.tv_tools_buchang));
		// Only this tool has a result so far, so its subtotal equals its result.
		assertEquals("10000", text(a, R.id.tv_tool_subtotal));

		a.findViewById(R.id.ll_tool_3).performClick();
		type(a, R.id.et_salary_overtime, "4352");
		type(a, R.id.et_work_day_time, "8");
		type(a, R.id.et_week_day_time, "4");
		type(a, R.id.et_holiday_time, "2");
		// 25 an hour: 8 x 1.5 + 4 x 2 + 2 x 3 = 26 hours' pay
		assertEquals("650", text(a, R.id.tv_tools_overtime));
		// The total sums both tools: 10000 + 650 = 10650.
		assertEquals("10650", text(a, R.id.tv_tools_total));
		a.findViewById(R.id.cb_tools_bottom_buchang).performClick();
		// Unticking compensation drops its 10000 from the total and leaves the 650.
		assertEquals("650", text(a, R.id.tv_tools_total));
	}

	@Test
	public void labourCalculatorRefusesEndBeforeStartAndWaitsForSalary() {
		Activity a = labourChecks(LawToolCalcuActivity.class);
		assertEquals("共  1 年 0 月 0  天", text(a, R.id.tv_tool_total_time));
		// the first tool opened while shown, then the clear button: a salary typed after the dates recalculates
		int[] taps = { R.id.ll_tool_0, R.id.btn_clear };
		// Each salary is doubled for the 11 months after the first month of 2020: 6000 gives 11 x
		// 2 x 6000 = 132000, and 1000 gives 22000.
		String[][] salaries = { { "6000", "132000" }, { "1000", "22000" } };
		for (int i = 0; i < taps.length; i++) {
			a.findViewById(taps[i]).performClick();
			// The dates are picked again on each pass, because the clear button is expected to
			// reset them.
			pick(a, R.id.et_start_time, "2020-01-01");
			pick(a, R.id.et_end_time, "2020-12-31");
			type(a, R.id.et_salary, salaries[i][0]);
			assertEquals(salaries[i][1], text(a, R.id.tv_tools_double));
		}
	}

	/** The labour-dispute calculator of either tree: an end before the start refused, no salary no result. */
	public static Activity labourChecks(Class<? extends Activity> screen) {
		Activity a = show(screen, new Intent());
		assertEquals("两倍工资", text(a, R.id.tv_tool_top_text));
		pick(a, R.id.et_start_time, "2020-01-01");
		pick(a, R.id.et_end_time, "2019-12-31");
		// An end on or before the start raises an alert and clears the end field.
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("   结束时间不能小于或等于开始时间！", shadowOf(refused).getMessage().toString());
		assertEquals("", text(a, R.id.et_end_time));
		// a whole year is a valid span
		pick(a, R.id.et_end_time, "2020-12-31");
		// assertSame proves that a valid span raised no new dialog.
		assertSame(refused, ShadowAlertDialog.getLatestAlertDialog());
		// With the dates set but no salary, no result is shown.
		assertEquals("", text(a, R.id.tv_tools_double));
		type(a, R.id.et_salary, "3000");
		// 2020-01-01 to 2020-12-31 is twelve months; less the first leaves 11, and 11 x 2 x 3000 =
		// 66000.
		assertEquals("66000", text(a, R.id.tv_tools_double));
		return a;
	}

	@Test
	public void calculatorRules() {
		// overtime as both calculator screens pass it: workday, rest day, holiday hours, salary
		assertEquals(650.0, CalcuateUtil.getOverTimeSalary(8, 4, 2, 4352), 0);
		// One workday hour at the hourly 25 is paid 1.5 times; the holiday hour below is paid 3
		// times.
		assertEquals(25 * 1.5, CalcuateUtil.getOverTimeSalary(1, 0, 0, 4352), 0);
		assertEquals(25 * 3.0, CalcuateUtil.getOverTimeSalary(0, 0, 1, 4352), 0);
		// double salary: the months worked less the first, whole years twelve months each, twice the salary
		assertEquals(66000.0, CalcuateUtil.getDoubleSalary("2020-01-01", "2020-12-31", 3000), 0);
		// 2020-01-01 to 2021-02-28 ends on the last day of its month, so it counts 14 whole
		// months; less the first leaves 13, and 13 x 6000 = 78000.
		assertEquals(78000.0, CalcuateUtil.getDoubleSalary("2020-01-01", "2021-02-28", 3000), 0);
		// 2020-01-01 to 2020-02-29 is two whole months; less the first leaves one, twice 3000 =
		// 6000. Under a month gives 0.
		assertEquals(6000.0, CalcuateUtil.getDoubleSalary("2020-01-01", "2020-02-29", 3000), 0);
		assertEquals(0.0, CalcuateUtil.getDoubleSalary("2020-01-01", "2020-01-20", 3000), 0);
		// the days over whole months less their weekends, from the weekday they start on: Thursday
		// 2018-03-01 + 10 days has 3, Monday 2020-03-02 + 10 days 2, Sunday 2020-03-01 + 4 days 1
		assertEquals(1400.0, CalcuateUtil.getDoubleSalary("2018-02-01", "2018-03-10", 2176), 0);
		// Two whole months less the first leave one, 2 x 2176 = 4352. The 10 days from Monday
		// 2020-03-02, less 2 weekend days, leave 8 at 200 each, 1600, for 5952 in total.
		assertEquals(5952.0, CalcuateUtil.getDoubleSalary("2020-01-02", "2020-03-11", 2176), 0);
		assertEquals(4952.0, CalcuateUtil.getDoubleSalary("2020-01-01", "2020-03-04", 2176), 0);
		// compensation: a month per whole year, one for 6 months over, half for less; damages are twice it
		assertEquals(9000, CalcuateUtil.getBuChang("2018-01-01", "2020-06-30", 3000));
		assertEquals(7500, CalcuateUtil.getBuChang("2018-01-01", "2020-05-31", 3000));
		// whole years alone add nothing; a day over them adds half
		assertEquals(6000, CalcuateUtil.getBuChang("2018-01-01", "2019-12-31", 3000));
		assertEquals(7500, CalcuateUtil.getBuChang("2018-01-01", "2020-01-01", 3000));
		// The damages for the 2.5-month span are twice the compensation: 2 x 7500 = 15000.
		assertEquals(15000, CalcuateUtil.getPeiChang("2018-01-01", "2020-05-31", 3000));
		// basic living allowance: days in each minimum-wage period the span touches or covers, x 0.7 / 30
		assertEquals(3410.4, CalcuateUtil.getBaseLifeMoney("2000-01-01", "2000-12-31"), 0.001);
		assertEquals(6798.91, CalcuateUtil.getBaseLifeMoney("1999-08-01", "2001-07-31"), 0.001);
		// a locale with a decimal comma
		Locale saved = Locale.getDefault();
		try {
			Locale.setDefault(Locale.GERMANY);
			// One whole year and three months gives 1 + 0.5 = 1.5. The assertion holds only if the
			// result does not depend on how the default locale writes decimals.
			assertEquals(1.5, CalcuateUtil.getCompensation("2020-01-01", "2021-03-31"), 0);
		} finally {
			Locale.setDefault(saved);
		}
	}
}
