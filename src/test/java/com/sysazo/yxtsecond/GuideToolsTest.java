/*
 * Robolectric tests for the guide, law-lead, guide-detail and tool screens. Most are reached by
 * tapping court-main tiles through CourtBuildTest.tile: 3 opens the guide, 7 the tools and 8 the
 * law lead. Shared flows are delegated to GuideTest and ToolsTest, so the same checks cover this
 * package's screens. The fee test compares this package's Calculate with
 * com.sysazo.yxt.ui.LawGuideCostActivity's for every type and a spread of amounts.
 */
package com.sysazo.yxtsecond;

import static com.sysazo.yxtsecond.AccountTest.text;
import static com.sysazo.yxtsecond.AccountTest.type;
import static com.sysazo.yxtsecond.CourtBuildTest.tile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.sysazo.yxt.GuideTest;
import com.sysazo.yxt.TestSupport;
import com.sysazo.yxt.ToolsTest;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxtsecond.adapter.GuideContentListAdapter;
import com.sysazo.yxtsecond.ui.LawGuideActivity;
import com.sysazo.yxtsecond.ui.LawGuideCostActivity;
import com.sysazo.yxtsecond.ui.LawGuideDetailActivity;
import com.sysazo.yxtsecond.ui.LawLeadActivity;
import com.sysazo.yxtsecond.ui.LawToolCalcuActivity;
import com.sysazo.yxtsecond.ui.LawToolsActivity;
import com.sysazo.yxtsecond.ui.LawsuitToolSecondActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** yxtsecond's guide, law lead, guide detail and tools, reached from the court build's main grid. */
@RunWith(RobolectricTestRunner.class)
public class GuideToolsTest {

	@Before
	public void setUp() {
		TestSupport.startServer();
	}

	@Test
	public void guideShowsSubChannelsAsBooksOrListAndTheirContents() {
		LawGuideActivity guide = tile(3, LawGuideActivity.class);
		// GuideTest.booksThenList leaves the guide showing its list and returns that ListView.
		ListView list = GuideTest.booksThenList(guide);

		// a list row lists the sub-channel's contents, a content opens its detail
		list.performItemClick(null, 1, 1);
		// The list keeps its ListView but swaps in a GuideContentListAdapter once the
		// sub-channel's contents arrive.
		TestSupport.waitUntil(() -> list.getAdapter() instanceof GuideContentListAdapter);
		assertEquals("行政诉讼", text(guide, R.id.tv_title_name));
		ContentEntity first = (ContentEntity) list.getAdapter().getItem(0);
		assertEquals(2, list.getAdapter().getCount());
		// the other one's attachment is kept as its file, not as office hours
		ContentEntity withFile = (ContentEntity) list.getAdapter().getItem(1);
		assertEquals("http://app1.bjcourt.gov.cn/upload/files/9404.doc", withFile.getFileUrl());
		assertNull(withFile.getOfficeHours());
		list.performItemClick(null, 0, 0);
		Intent open = shadowOf(guide).getNextStartedActivity();
		assertEquals(LawGuideDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(first.getContentId(), open.getIntExtra("contentId", 0));
		assertEquals(first.getTitle(), open.getStringExtra("contentTitle"));

		// Back returns to the channel level, then closes
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The current adapter object is kept, so the wait below can tell when the refetched
		// channel list replaces it.
		Object channels = list.getAdapter();
		assertFalse(channels instanceof GuideContentListAdapter);
		assertEquals("诉讼指南", text(guide, R.id.tv_title_name));
		assertFalse(guide.isFinishing());
		// the channel list asked for again arrives before the next tap
		TestSupport.waitUntil(() -> list.getAdapter() != channels);

		// a book opens after its animation; iv_back goes up, iv_home closes
		GuideTest.openFirstBook(guide);
		guide.findViewById(R.id.iv_back).performClick();
		assertEquals("诉讼指南", text(guide, R.id.tv_title_name));
		assertFalse(guide.isFinishing());
		// A second iv_back from the channel level finishes the activity.
		guide.findViewById(R.id.iv_back).performClick();
		assertTrue(guide.isFinishing());

		// from a channel's contents, iv_home closes at once
		LawGuideActivity again = tile(3, LawGuideActivity.class);
		ListView rows = GuideTest.booksThenList(again);
		rows.performItemClick(null, 0, 0);
		TestSupport.waitUntil(() -> rows.getAdapter() instanceof GuideContentListAdapter);
		assertEquals(View.VISIBLE, again.findViewById(R.id.iv_home).getVisibility());
		again.findViewById(R.id.iv_home).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void lawLeadListsEachSubChannelAndOpensItsContents() {
		LawLeadActivity lead = tile(8, LawLeadActivity.class);
		assertEquals("法规指引", text(lead, R.id.tv_title_name));
		ListView rows = lead.findViewById(R.id.lv_law_tool);
		// the first sub-channel loads by itself
		TestSupport.waitUntil(() -> rows.getChildCount() == 2);
		assertEquals(Arrays.asList("法律", "司法解释"), TestSupport.texts(rows));
		ToolsTest.openFirstContent(rows, 1, LawGuideDetailActivity.class, "关于适用婚姻法若干问题的解释");

		// btn_work switches to a category with a single sub-channel, whose row holds its own
		// nested lv_law_tool.
		lead.findViewById(R.id.btn_work).performClick();
		TestSupport.waitUntil(() -> rows.getChildCount() == 1);
		// a lone channel opens by itself
		ListView contents = rows.getChildAt(0).findViewById(R.id.lv_law_tool);
		TestSupport.waitUntil(() -> contents.getChildCount() > 0);
		// texts walks the nested list too, so the channel name is followed by its content's title.
		assertEquals(Arrays.asList("法律法规", "中华人民共和国劳动合同法"), TestSupport.texts(rows));
		lead.findViewById(R.id.btn_divorce).performClick();
		// btn_divorce brings back the two-row category.
		TestSupport.waitUntil(() -> rows.getChildCount() == 2);
	}

	@Test
	public void lawsuitToolListsTheChannelItIsGiven() {
		LawsuitToolSecondActivity second = ToolsTest.show(LawsuitToolSecondActivity.class,
				new Intent().putExtra("channelId", 2187).putExtra("channelName", "劳动争议诉讼指引"));
		assertEquals("劳动争议诉讼指引", text(second, R.id.tv_title_name));
		ListView rows = second.findViewById(R.id.lv_law_tool);
		// The given channel id 2187 loads two rows, and the screen title shows the passed
		// channelName.
		TestSupport.waitUntil(() -> rows.getChildCount() == 2);
		ToolsTest.openFirstContent(rows, 1, LawGuideDetailActivity.class, "强制执行申请书", "民事起诉状（法人或其他组织提起民事诉讼用）");
	}

	@Test
	public void detailWithAttachmentZoomsPictureAndMailsTheFile() {
		GuideTest.attachmentMailed(LawGuideDetailActivity.class);
	}

	@Test
	public void detailWithoutAttachmentOffersShareAndTextSize() {
		GuideTest.shareAndTextSize(LawGuideDetailActivity.class);
	}

	@Test
	public void toolsGridOpensEachTool() {
		LawToolsActivity tools = tile(7, LawToolsActivity.class);
		GridView grid = tools.findViewById(R.id.gv_tools);
		// Four cells: the first three open tools, and the fourth only shows a toast.
		assertEquals(4, grid.getAdapter().getCount());
		ToolsTest.firstThreeTools(grid, LawToolCalcuActivity.class, LawGuideCostActivity.class);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		// The fourth cell starts nothing.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals("更多工具准备中...", ShadowToast.getTextOfLatestToast());
		tools.findViewById(R.id.iv_back).performClick();
		assertTrue(tools.isFinishing());
	}

	@Test
	public void feeCalculatorGivesTheCourtHomesFees() {
		LawGuideCostActivity c = ToolsTest.show(LawGuideCostActivity.class, new Intent());
		ToolsTest.flatFeeOrAmount(c);

		com.sysazo.yxt.ui.LawGuideCostActivity court = ToolsTest.show(com.sysazo.yxt.ui.LawGuideCostActivity.class, new Intent());
		// Seventeen types times fourteen amounts make 238 pairs, and the two Calculate methods
		// must agree exactly on each, from 1000 up to 30000000.
		for (int type = 1; type <= 17; type++) {
			for (int amount : new int[] { 1000, 10000, 50000, 100000, 150000, 200000, 300000, 500000, 1000000,
					2000000, 5000000, 10000000, 20000000, 30000000 }) {
				assertEquals("type " + type + " amount " + amount, court.Calculate(type, amount), c.Calculate(type, amount));
			}
		}
	}

	@Test
	public void labourCalculatorComputesTickedToolsAndSumsThem() {
		ToolsTest.labourSums(LawToolCalcuActivity.class);
	}

	@Test
	public void labourCalculatorRefusesEndBeforeStartAndWaitsForSalary() {
		ToolsTest.labourChecks(LawToolCalcuActivity.class);
	}

	@Test
	public void labourCalculatorCountsAfterClearOrReopenAndKeepsHoursOnTooLongAnEntry() {
		LawToolCalcuActivity a = ToolsTest.show(LawToolCalcuActivity.class, new Intent());
		// after 清空, then with the tool closed and opened again, a span and a salary still count
		a.findViewById(R.id.btn_clear).performClick();
		// The second pass, with salary 2000, runs after ll_tool_top_text and ll_tool_0 have closed
		// and reopened the tool. It checks that inputs still count after the first pass.
		for (String salary : new String[] { "3000", "2000" }) {
			ToolsTest.pick(a, R.id.et_start_time, "2020-01-01");
			ToolsTest.pick(a, R.id.et_end_time, "2020-12-31");
			// The first to the last day of one year counts as exactly one year.
			assertEquals("共  1 年 0 月 0  天", text(a, R.id.tv_tool_total_time));
			type(a, R.id.et_salary, salary);
			// The doubled-wage result is 22 times the salary: 3000 gives 66000 and 2000 gives
			// 44000.
			assertEquals(String.valueOf(22 * Integer.parseInt(salary)), text(a, R.id.tv_tools_double));
			a.findViewById(R.id.ll_tool_top_text).performClick();
			a.findViewById(R.id.ll_tool_0).performClick();
		}

		a.findViewById(R.id.ll_tool_3).performClick();
		type(a, R.id.et_salary_overtime, "4352");
		type(a, R.id.et_work_day_time, "8");
		// A salary of 4352 with 8 working hours gives 300.
		assertEquals("300", text(a, R.id.tv_tools_overtime));
		// An eleven-digit hours entry leaves the earlier result of 300 in place.
		type(a, R.id.et_work_day_time, "12345678901");
		assertEquals("300", text(a, R.id.tv_tools_overtime));
	}
}
