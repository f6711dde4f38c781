/*
 * Drives the article reader through Robolectric against the test server's data. Helpers either
 * walk from the splash screen to the court home and tap a news row, or build the reader directly
 * with the extras the news list passes. Expected titles, texts and pictures are looked up in
 * StubServer.data() by content id. Tests wait on the UI with TestSupport.waitUntil rather than
 * fixed delays, because content arrives asynchronously.
 */
package com.sysazo.yxt;

import static android.os.Looper.getMainLooper;
import static com.sysazo.yxt.GuideTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.bean.ContentFaListEntity;
import com.sysazo.yxt.court.R;
import com.sysazo.yxt.ui.HomeDeatilActivity;
import com.sysazo.yxt.ui.SplashActivity;
import com.sysazo.yxt.util.ImageUtils;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Article reading (yxt HomeDeatilActivity), opened from the court news list of the court home. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

	/** The app from its launcher to the court home (splash, channels, update check). */
	public static Activity home() {
		TestSupport.startServer();
		Robolectric.buildActivity(SplashActivity.class).setup();
		return StartTest.nextScreen();
	}

	/** The stand-in's record of a content. */
	static JsonObject content(int id) {
		return record("contents", id);
	}

	/** The stand-in's record with this id in one of its data arrays (contents, channels). */
	static JsonObject record(String array, int id) {
		TestSupport.startServer();
		// A linear scan by the "id" field; a missing id fails the test with an AssertionError
		// rather than returning null.
		for (JsonElement e : StubServer.data().getAsJsonArray(array)) {
			if (e.getAsJsonObject().get("id").getAsInt() == id) {
				return e.getAsJsonObject();
			}
		}
		throw new AssertionError("no " + array + " " + id);
	}

	/** Taps a row of a list as the user does and shows the screen it opens. */
	static Activity tap(ListView list, int position) {
		// Waits until the adapter has more rows than position, so a tap right after the screen
		// opens does not hit a list that is still loading.
		TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
		list.performItemClick(null, position, 0);
		return TestSupport.next();
	}

	static int idAt(ListView list, int position) {
		// Rows of the court news list are ContentFaListEntity items, and their content id is what
		// the reader is expected to show.
		return ((ContentFaListEntity) list.getAdapter().getItem(position)).getContent_id();
	}

	/** Waits until the article screen shows the given content. */
	static void showsContent(Activity a, int id) {
		String title = content(id).get("title").getAsString();
		// The subtitle is compared with the record's title, which is how every test recognises the
		// article on screen.
		TestSupport.waitUntil(() -> text(a, R.id.tv_sub_title).equals(title));
	}

	/** The article screen as the news list opens it, on the first of the given contents. */
	static Activity article(Integer... ids) {
		TestSupport.startServer();
		Intent it = new Intent(RuntimeEnvironment.getApplication(), HomeDeatilActivity.class);
		// The keys and values match what CaseAnalyseActivity puts when a row is tapped: the
		// channel title, start position 0, is_content true and the id list.
		it.putExtra("channel_title", "法院要闻");
		it.putExtra("content_position", 0);
		it.putExtra("is_content", true);
		it.putIntegerArrayListExtra("content_id_list", new ArrayList<Integer>(Arrays.asList(ids)));
		Activity a = Robolectric.buildActivity(HomeDeatilActivity.class, it).setup().get();
		showsContent(a, ids[0]);
		return a;
	}

	static void fling(Activity a, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// A down event, a midway move and an up event within 20 ms form a quick horizontal swipe
		// at y 200; the test below checks that 300 to 20 goes to the next article and 20 to 300
		// goes back.
		a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		a.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void courtNewsArticleShowsItsTextAndTurnsThroughTheList() {
		ListView news = (ListView) home().findViewById(R.id.lv_home);
		Activity a = tap(news, 0);
		JsonObject c = content(idAt(news, 0));
		showsContent(a, idAt(news, 0));
		assertEquals("法院要闻", text(a, R.id.tv_title_name));
		assertEquals(c.get("text").getAsString(), text(a, R.id.tv_news_content));
		assertEquals(c.get("time").getAsString(), text(a, R.id.tv_create_time));
		a.findViewById(R.id.iv_bottom_forward).performClick();
		// On the first article, the forward button stays on the same article and only shows a
		// toast.
		assertEquals("当前已经是第一页", ShadowToast.getTextOfLatestToast());

		a.findViewById(R.id.iv_bottom_next).performClick();
		showsContent(a, idAt(news, 1));
		// After the next button has reached the second article, a swipe goes on to the third and a
		// reverse swipe returns to the second.
		fling(a, 300, 20);
		showsContent(a, idAt(news, 2));
		fling(a, 20, 300);
		showsContent(a, idAt(news, 1));

		int last = news.getAdapter().getCount() - 2; // the footer row follows the last article
		// Opening the final article straight from the list tests the other end, where next only
		// shows a toast.
		Activity end = tap(news, last);
		showsContent(end, idAt(news, last));
		end.findViewById(R.id.iv_bottom_next).performClick();
		assertEquals("当前已经是最后一页", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pictureIsLoadedAndCachedAndOpensInZoomViewUntilBack() {
		String pic = content(9001).getAsJsonArray("pics").get(0).getAsJsonObject().get("tpmn").getAsString();
		// The cache file is named by the last path segment of the picture's tpmn; deleting it
		// first means the check below proves the reader wrote it.
		File cached = new File(ImageUtils.getCacheImgPath() + pic.substring(pic.lastIndexOf('/')));
		cached.delete();
		Activity a = article(9001);
		ImageView picture = (ImageView) ((LinearLayout) a.findViewById(R.id.fake_layout)).getChildAt(0);
		// A non-null tag on the first ImageView in fake_layout is taken as the picture having
		// loaded.
		TestSupport.waitUntil(() -> picture.getTag() != null);
		assertTrue(cached.isFile());
		picture.performClick();
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(View.VISIBLE, a.findViewById(R.id.view_zoomView).getVisibility());

		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// onKeyDown returns true when back only closes the zoom view, and the activity keeps
		// running.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertEquals(View.GONE, a.findViewById(R.id.view_zoomView).getVisibility());
		assertFalse(a.isFinishing());
	}

	@Test
	public void textSizeIsChosenInThePopupAndUsedNextTime() {
		Activity a = article(9002);
		a.findViewById(R.id.iv_title_right).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Three increases bring the body text to 22sp. One decrease then stores text_mode 1 in
		// config.xml, and a newly opened article starts at 18sp, so the setting carries over to
		// the next article.
		for (int i = 0; i < 3; i++) {
			popup.findViewById(R.id.iv_text_increase).performClick();
		}
		float sp = a.getResources().getDisplayMetrics().scaledDensity;
		assertEquals(22 * sp, ((TextView) a.findViewById(R.id.tv_news_content)).getTextSize(), 0.01);
		popup.findViewById(R.id.iv_text_decrease).performClick();
		assertEquals(1, a.getSharedPreferences("config.xml", Context.MODE_PRIVATE).getInt("text_mode", -1));

		Activity again = article(9003);
		assertEquals(18 * sp, ((TextView) again.findViewById(R.id.tv_news_content)).getTextSize(), 0.01);
	}

	@Test
	public void shareSendsTheArticleByEmailOrSms() {
		Activity a = article(9002);
		JsonObject c = content(9002);
		a.findViewById(R.id.iv_share).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		share.getContentView().findViewById(R.id.tv_share_email).performClick();
		// Email goes through a chooser, and the actual ACTION_SEND intent sits in its
		// EXTRA_INTENT.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("message/rfc822", mail.getType());
		assertEquals(c.get("title").getAsString(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(c.get("text").getAsString(), mail.getStringExtra(Intent.EXTRA_TEXT));
		// Choosing an entry also closes the share popup.
		assertFalse(share.isShowing());

		a.findViewById(R.id.iv_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.tv_share_sms).performClick();
		// The SMS entry starts its intent directly, with the article text in sms_body.
		Intent sms = shadowOf(a).getNextStartedActivity();
		assertNotNull(sms);
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(c.get("text").getAsString(), sms.getStringExtra("sms_body"));
	}
}
