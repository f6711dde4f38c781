/*
 * Drives the litigation guide from the court home's bottom button. It shows the sub-channels as
 * books in a grid or as a list, then one book's contents. It then checks the guide detail screen
 * with and without an attachment. The public static helpers take the guide activity or screen
 * class, so other test classes can run the same checks on another tree. Detail screens are built
 * directly from an intent carrying contentId and contentTitle, and the stub server both serves the
 * contents and records mails sent from the screen.
 */
package com.sysazo.yxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.bean.ContentEntity;
import com.sysazo.yxt.bean.FeedBackJtnr;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.ui.HomeNewActivity;
import com.sysazo.yxt.ui.LawGuideActivity;
import com.sysazo.yxt.ui.LawGuideDetailActivity;
import com.sysazo.yxtsecond.adapter.GuideContentListAdapter;
import com.sysazo.yxtsecond.adapter.GuideGridAdapter;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Litigation guide (court home's rb_1) and its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {


	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The court home as the launcher opens it, with one of its bottom buttons tapped. */
	static Activity bottom(int button) {
		// Goes from the launcher to the court home, taps the given button and returns whichever
		// activity the tap starts.
		StartTest.launch();
		StartTest.reach(HomeNewActivity.class).findViewById(button).performClick();
		return TestSupport.waitForNext();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static <T> T last(List<T> list) {
		return list.get(list.size() - 1);
	}

	/**
	 * Builds the screen straight from an intent, skipping the guide list; it counts as ready once
	 * its body has text.
	 */
	private static Activity detail(Class<? extends Activity> screen, int contentId, String title) {
		TestSupport.startServer();
		Intent intent = new Intent(app(), screen).putExtra("contentId", contentId).putExtra("contentTitle", title);
		Activity d = Robolectric.buildActivity(screen, intent).setup().get();
		TestSupport.waitUntil(() -> text(d, R.id.tv_news_content).length() > 0);
		// The contentTitle extra appears both in the title bar and as the sub-title.
		assertEquals(title, text(d, R.id.tv_title_name));
		assertEquals(title, text(d, R.id.tv_sub_title));
		return d;
	}

	/** The guide of either tree: its sub-channels as books, then as a list, which it returns. */
	public static ListView booksThenList(Activity guide) {
		GridView grid = guide.findViewById(R.id.gv_guide);
		ListView list = guide.findViewById(R.id.lv_guide);
		// The grid fills asynchronously; three known sub-channels must be among its texts.
		TestSupport.waitUntil(() -> grid.getChildCount() > 0);
		assertTrue(TestSupport.texts(grid).containsAll(Arrays.asList("民事诉讼", "行政诉讼", "申请执行")));
		// The checkbox switches browse mode: the list shows, with one row per sub-channel.
		guide.findViewById(R.id.cb_browse_mode).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(3, list.getAdapter().getCount());
		return list;
	}

	/** The guide of either tree, from its list back to books: the first book opens after its 700 ms animation. */
	public static void openFirstBook(Activity guide) {
		GridView grid = guide.findViewById(R.id.gv_guide);
		ListView list = guide.findViewById(R.id.lv_guide);
		// Toggled back, the grid shows books again.
		guide.findViewById(R.id.cb_browse_mode).performClick();
		TestSupport.waitUntil(() -> grid.getChildCount() > 0);
		// the books take a tap within 2 s (wall clock) of the last one, in any test, for a double tap
		try {
			// lastClickTime is static, hence setLong on null; zeroing it makes the tap below the
			// first in its window whatever any other test tapped in the last 2 s.
			java.lang.reflect.Field last = GuideGridAdapter.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			last.setLong(null, 0);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
		grid.getChildAt(0).performClick();
		// Advances the main looper by the 700 ms the book animation takes, after which the list
		// holds the book's contents.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
		TestSupport.waitUntil(() -> list.getAdapter() instanceof GuideContentListAdapter);
		assertEquals("民事诉讼", text(guide, R.id.tv_title_name));
	}

	@Test
	public void guideShowsSubChannelsAsBooksOrListAndTheirContents() {
		LawGuideActivity guide = (LawGuideActivity) bottom(R.id.rb_1);
		GridView grid = guide.findViewById(R.id.gv_guide);
		ListView list = booksThenList(guide);
		// a book opens after its 700 ms animation and lists the sub-channel's contents
		openFirstBook(guide);
		// Row 1 of the book's contents is the fee item whose file URL is checked.
		ContentEntity fee = (ContentEntity) list.getAdapter().getItem(1);
		assertEquals("民事诉讼费用交纳办法", fee.getTitle());
		assertEquals("http://app1.bjcourt.gov.cn/upload/files/9402.doc", fee.getFileUrl());
		// recorded as the code writes it: the title, then its pinyin initials
		FeedBackJtnr jtnr = last(MobileEnterpriseApp.getJtnrList());
		assertEquals("民事诉讼", jtnr.getFwbs());
		assertEquals("MSSS", jtnr.getFwmc());

		// Clicking row 1 starts the detail screen with that content's id, 9402.
		list.performItemClick(null, 1, 1);
		Intent open = shadowOf(guide).getNextStartedActivity();
		assertEquals(LawGuideDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(9402, open.getIntExtra("contentId", 0));

		// Back returns to the channel level, then closes
		guide.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("诉讼指南", text(guide, R.id.tv_title_name));
		assertEquals(View.VISIBLE, grid.getVisibility());
		assertFalse(guide.isFinishing());
		// At the channel level iv_back closes the guide.
		guide.findViewById(R.id.iv_back).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void detailWithAttachmentZoomsPictureAndMailsTheFile() {
		attachmentMailed(LawGuideDetailActivity.class);
	}

	/** The guide detail of either tree with an attachment: its picture zooms, its file goes by mail. */
	public static void attachmentMailed(Class<? extends Activity> screen) {
		// 9402 is the content with a file attachment, so download shows and share is hidden.
		Activity d = detail(screen, 9402, "民事诉讼费用交纳办法");
		assertTrue(text(d, R.id.tv_news_content).startsWith("财产案件按照诉讼请求的金额分段累计交纳"));
		assertEquals(View.VISIBLE, d.findViewById(R.id.iv_title_download).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.iv_share).getVisibility());

		ImageView pic = d.findViewById(R.id.iv_news_ic);
		// The picture loads asynchronously; clicking it opens the zoom view once the main looper
		// idles.
		TestSupport.waitUntil(() -> pic.getDrawable() != null);
		pic.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, d.findViewById(R.id.view_zoomView).getVisibility());
		// Back closes the zoom view first and leaves the screen open.
		d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.GONE, d.findViewById(R.id.view_zoomView).getVisibility());
		assertFalse(d.isFinishing());

		d.findViewById(R.id.iv_title_download).performClick();
		PopupWindow pop = shadowOf(app()).getLatestPopupWindow();
		EditText email = pop.getContentView().findViewById(R.id.et_email_address);
		// This address is refused with a toast and nothing is sent; the one with a full domain
		// below is accepted.
		email.setText("user@example");
		pop.getContentView().findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());
		email.setText("user@example.com");
		pop.getContentView().findViewById(R.id.btn_submit).performClick();
		// Sending is asynchronous: success is seen in the toast, and by then the stub server has
		// recorded the mail with its content id and address.
		TestSupport.waitUntil(() -> "邮件发送成功，请注意查收！".equals(ShadowToast.getTextOfLatestToast()));
		JsonArray mails = StubServer.data().getAsJsonArray("mails");
		JsonObject mail = mails.get(mails.size() - 1).getAsJsonObject();
		assertEquals(9402, mail.get("content_id").getAsInt());
		assertEquals("user@example.com", mail.get("email").getAsString());
	}

	@Test
	public void detailWithoutAttachmentOffersShareAndTextSize() {
		shareAndTextSize(LawGuideDetailActivity.class);
	}

	/** The guide detail of either tree without an attachment: share by SMS, a larger text kept. */
	public static void shareAndTextSize(Class<? extends Activity> screen) {
		// 9401 has no attachment, so share shows instead of download.
		Activity d = detail(screen, 9401, "民事案件立案须知");
		assertEquals(View.GONE, d.findViewById(R.id.iv_title_download).getVisibility());
		assertEquals(View.VISIBLE, d.findViewById(R.id.iv_share).getVisibility());

		d.findViewById(R.id.iv_title_right).performClick();
		// The popup's increase button sets the body to 18 sp, 18 × scaledDensity in pixels, and
		// stores text_mode 1 in the config.xml preferences.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.iv_text_increase).performClick();
		TextView content = d.findViewById(R.id.tv_news_content);
		assertEquals(18 * d.getResources().getDisplayMetrics().scaledDensity, content.getTextSize(), 0.01);
		assertEquals(1, d.getSharedPreferences("config.xml", Context.MODE_PRIVATE).getInt("text_mode", 0));

		d.findViewById(R.id.iv_share).performClick();
		// Sharing by SMS starts an activity whose sms_body is the article's body text.
		shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_sms).performClick();
		Intent sms = shadowOf(d).getNextStartedActivity();
		assertEquals(text(d, R.id.tv_news_content), sms.getStringExtra("sms_body"));
	}
}
