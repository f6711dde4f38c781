/*
 * Walks the court address screens of both the yxt and yxtsecond packages under Robolectric and
 * checks them against the test server's court records. Tests reach a screen either from the
 * launcher and home tabs through StartTest.reach, or by building the activity with the extras its
 * caller would pass. They then wait for loaded text, list rows or map markers. Intents that a
 * screen starts are taken one at a time with started(). The device position is the GPS last known
 * fix set by deviceAt, which the Baidu location client reports. One test adds a court record to
 * StubServer.data() and removes it again in a finally block.
 */
package com.sysazo.yxt;

import static com.sysazo.yxt.StartTest.reach;
import static com.sysazo.yxt.StartTest.settle;
import static com.sysazo.yxt.TestSupport.next;
import static com.sysazo.yxt.TestSupport.texts;
import static com.sysazo.yxt.TestSupport.waitForNext;
import static com.sysazo.yxt.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.google.gson.JsonObject;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.court.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Court addresses, one court on the map, all courts on the map, convenience info: both trees. */
@RunWith(RobolectricTestRunner.class)
public class CourtAddressTest {

	private Context app;

	@Before
	public void setUp() {
		// Each test starts with a running server and the application context used to build
		// intents.
		TestSupport.startServer();
		app = RuntimeEnvironment.getApplication();
	}

	/** The device's last known fix, which the Baidu stand-in reports. */
	private void deviceAt(double lat, double lng) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		fix.setAccuracy(20);
		// The fix is set as the GPS provider's last known location; a later call replaces it,
		// which allCourtsOnTheMap does before tapping the my-position button.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(
				LocationManager.GPS_PROVIDER, fix);
	}

	private static Intent started() {
		// Robolectric's getNextStartedActivity removes the intent it returns, so each call yields
		// the next unread intent, or null when none is left.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static BaiduMap map(Activity a) {
		return ((MapView) a.findViewById(R.id.view_bmap)).getMap();
	}

	/** A row of a list or grid, laid out. */
	private static View row(AdapterView<?> list, int i) {
		// settle waits until the row exists, because adapter views create their children only when
		// laid out.
		settle(() -> list.getChildCount() > i);
		return list.getChildAt(i);
	}

	private static List<String> titles(BaiduMap map) {
		List<String> out = new ArrayList<>();
		// Titles are listed in marker order, so indexOf on this list finds the marker to click.
		for (Marker m : map.getMarkers()) {
			out.add(m.getTitle());
		}
		return out;
	}

	/** The court list districts / courts / info / map list, walked from the launcher's home (rb_3). */
	@Test
	public void courtListFromHome() {
		StartTest.launch();
		Activity home = reach(com.sysazo.yxt.ui.HomeNewActivity.class);
		((RadioButton) home.findViewById(R.id.rb_3)).setChecked(true);
		// Checking the third home tab opens the court address list, and reach waits for it.
		Activity address = reach(com.sysazo.yxt.ui.LawAddressActivity.class);

		ListView districts = (ListView) address.findViewById(R.id.lv_address);
		// Waiting for the second row means both district rows are laid out before the first one is
		// used.
		row(districts, 1);
		View first = districts.getChildAt(0);
		assertEquals(2, districts.getAdapter().getCount());
		assertTrue(texts(address).containsAll(List.of("中级人民法院", "基层人民法院")));
		View overlay = address.findViewById(R.id.img_bg);
		// The img_bg overlay starts out visible, and a single tap hides it.
		assertEquals(View.VISIBLE, overlay.getVisibility());
		overlay.performClick();
		assertEquals(View.GONE, overlay.getVisibility());

		((CheckBox) first.findViewById(R.id.cb_item_name)).setChecked(true);
		ListView courts = (ListView) first.findViewById(R.id.lv_law_tool);
		// Checking a district's box expands its nested court list, which becomes visible
		// asynchronously.
		waitUntil(() -> courts.getVisibility() == View.VISIBLE);
		assertTrue(texts(courts).containsAll(List.of("北京市第一中级人民法院", "北京市第二中级人民法院")));
		row(courts, 0).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The court row opens the map screen with the court's id, 501, and its name as extras.
		Intent toMap = started();
		assertEquals(com.sysazo.yxt.ui.MapActivity.class.getName(), toMap.getComponent().getClassName());
		assertEquals(501, toMap.getIntExtra("contentId", 0));
		assertEquals("北京市第一中级人民法院", toMap.getStringExtra("contentTitle"));

		// 便民信息 shows the district's abstract, and shares it
		first.findViewById(R.id.tv_item_info).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The info link opens the yxtsecond convenience screen with the district's title and
		// abstract; sharing it by email sends that abstract as the text.
		Activity info = next();
		assertTrue(info instanceof com.sysazo.yxtsecond.ui.ConveniencelInfoActivity);
		assertTrue(texts(info).containsAll(List.of("中级人民法院便民信息", "中级人民法院受理上诉案件及重大一审案件。")));
		info.findViewById(R.id.iv_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_email)
				.performClick();
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("中级人民法院受理上诉案件及重大一审案件。", mail.getStringExtra(Intent.EXTRA_TEXT));

		address.findViewById(R.id.iv_title_right).performClick();
		// The title-bar button on the address list opens the all-courts map.
		assertEquals(com.sysazo.yxt.ui.MapListActivity.class.getName(), started().getComponent().getClassName());
	}

	/** One court: details, centred marker and its info window, the area picture, dial, share, my location. */
	@Test
	public void oneCourtOnTheMap() {
		deviceAt(39.91, 116.40);
		Intent intent = new Intent(app, com.sysazo.yxt.ui.MapActivity.class);
		intent.putExtra("contentId", 501);
		intent.putExtra("contentTitle", "北京市第一中级人民法院");
		Activity a = Robolectric.buildActivity(com.sysazo.yxt.ui.MapActivity.class, intent).setup().get();
		// The address text appears once the court's details are loaded, and the hours, phone and
		// transport lines are checked after it.
		waitUntil(() -> texts(a).contains("北京市石景山区石景山路16号"));
		assertTrue(texts(a).containsAll(List.of("周一至周五 8:30-12:00，13:30-17:00", "010-68600001",
				"地铁1号线八宝山站；公交337路、507路")));

		BaiduMap map = map(a);
		// The location layer holds the device fix (39.91), while the camera target is the court's
		// own position, so the map is centred on the court and not on the device.
		assertEquals(39.91, map.getLocationData().latitude, 1e-9);
		assertEquals(39.9075, map.getMapStatus().target.latitude, 1e-9);
		assertEquals(116.2375, map.getMapStatus().target.longitude, 1e-9);
		assertEquals(List.of("北京市第一中级人民法院"), titles(map));
		// A marker tap shows the info window, and a tap on the window hides it.
		map.performMarkerClick(map.getMarkers().get(0));
		assertNotNull(map.getInfoWindow());
		map.performInfoWindowClick();
		assertNull(map.getInfoWindow());

		// the jurisdiction picture, zoomed on tap
		ImageView area = (ImageView) a.findViewById(R.id.iv_map_area);
		waitUntil(() -> area.getDrawable() != null);
		((RadioButton) a.findViewById(R.id.rb_1)).setChecked(true);
		// The first radio button shows the area picture panel, and tapping the picture opens the
		// zoom view.
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_map_area).getVisibility());
		area.performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.view_zoomView).getVisibility());

		a.findViewById(R.id.tv_map_phone).performClick();
		Intent dial = started();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The number is dialled through ACTION_DIAL with a tel: URI, not called directly.
		assertEquals("tel:010-68600001", dial.getDataString());

		a.findViewById(R.id.iv_share).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_share_sms)
				.performClick();
		assertTrue(started().getStringExtra("sms_body").contains("法院地址：北京市石景山区石景山路16号"));

		// The down arrow collapses the detail panel.
		a.findViewById(R.id.iv_map_down).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.rl_map_detail).getVisibility());
	}

	/** All courts: a marker per court kept by the title rule, a marker opens its court, my position. */
	@Test
	public void allCourtsOnTheMap() {
		deviceAt(39.91, 116.40);
		ActivityController<com.sysazo.yxt.ui.MapListActivity> shown = allCourts();
		Activity a = shown.get();
		BaiduMap map = map(a);
		// Marker titles carry the court name, two equals signs and the content id; a tap opens
		// MapActivity with 503 as contentId and the name alone as contentTitle.
		assertTrue(titles(map).contains("北京市海淀区人民法院==503"));
		// No court whose name contains 法庭 gets a marker.
		assertTrue(titles(map).stream().noneMatch(t -> t.contains("法庭")));

		Marker haidian = map.getMarkers().get(titles(map).indexOf("北京市海淀区人民法院==503"));
		map.performMarkerClick(haidian);
		Intent court = started();
		assertEquals(com.sysazo.yxt.ui.MapActivity.class.getName(), court.getComponent().getClassName());
		assertEquals(503, court.getIntExtra("contentId", 0));
		assertEquals("北京市海淀区人民法院", court.getStringExtra("contentTitle"));

		// the position comes from the fix the location client reports after the tap
		deviceAt(39.95, 116.30);
		a.findViewById(R.id.iv_title_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Marker me = map.getMarkers().get(titles(map).indexOf("我的位置"));
		assertEquals(39.95, me.getPosition().latitude, 1e-9);
		assertEquals(116.30, me.getPosition().longitude, 1e-9);
		// Six markers: the five courts plus the one for my position.
		assertEquals(6, map.getMarkers().size());

		// closed, the screen destroys its map
		shown.pause().stop().destroy();
		assertTrue(map.getMarkers().isEmpty());
	}

	/** All courts on a low-density screen: each court still gets its labelled marker. */
	@Test
	@Config(qualifiers = "ldpi")
	public void allCourtsOnALowDensityScreen() {
		// Runs the shared setup, whose wait for five markers is the whole check at ldpi.
		allCourts();
	}

	private ActivityController<com.sysazo.yxt.ui.MapListActivity> allCourts() {
		ActivityController<com.sysazo.yxt.ui.MapListActivity> shown = Robolectric.buildActivity(
				com.sysazo.yxt.ui.MapListActivity.class, new Intent(app, com.sysazo.yxt.ui.MapListActivity.class)).setup();
		// Waits for exactly five court markers, the count these tests expect from the unchanged
		// server data.
		waitUntil(() -> map(shown.get()).getMarkers().size() == 5);
		return shown;
	}

	/** yxtsecond: the 法院导航 tile, the court list of channel 2227, its court's map and picture, all courts. */
	@Test
	public void secondTreeFromTile() {
		// as the yxtsecond splash opens it: with the categories that have new content
		Intent intent = new Intent(app, com.sysazo.yxtsecond.ui.MainCourtActivity.class)
				.putStringArrayListExtra("categoryList", new java.util.ArrayList<String>());
		Activity main = Robolectric.buildActivity(com.sysazo.yxtsecond.ui.MainCourtActivity.class, intent).setup().get();
		GridView tiles = (GridView) main.findViewById(R.id.main_gv_tools);
		// Tile 9 of the grid is the court navigation tile; row lays it out before performItemClick
		// passes it with position and id 9.
		View tile = row(tiles, 9);
		tiles.performItemClick(tile, 9, 9);
		Activity address = reach(com.sysazo.yxtsecond.ui.LawAddressActivity.class);
		// The list is opened for channel 2227.
		assertEquals(2227, address.getIntent().getIntExtra("channelId", 0));

		ListView districts = (ListView) address.findViewById(R.id.lv_address);
		// This tree uses the second district, whose first court is the one at the Danling Street
		// address checked on the map screen.
		View second = row(districts, 1);
		((CheckBox) second.findViewById(R.id.cb_item_name)).setChecked(true);
		ListView courts = (ListView) second.findViewById(R.id.lv_law_tool);
		waitUntil(() -> courts.getVisibility() == View.VISIBLE);
		row(courts, 0).performClick();
		// waitForNext, unlike next, waits until the map screen has actually been opened.
		Activity court = waitForNext();
		assertTrue(court instanceof com.sysazo.yxtsecond.ui.MapActivity);
		waitUntil(() -> texts(court).contains("北京市海淀区丹棱街12号"));
		ImageView area = (ImageView) court.findViewById(R.id.iv_map_area);
		waitUntil(() -> area.getDrawable() != null);
		((RadioButton) court.findViewById(R.id.rb_1)).setChecked(true);
		assertEquals(View.VISIBLE, court.findViewById(R.id.rl_map_area).getVisibility());
		area.performClick();
		assertEquals(View.VISIBLE, court.findViewById(R.id.view_zoomView).getVisibility());

		address.findViewById(R.id.iv_title_right).performClick();
		Activity all = next();
		BaiduMap map = map(all);
		waitUntil(() -> map.getMarkers().size() == 5);
		assertTrue(titles(map).contains("北京市海淀区人民法院==503"));
		assertTrue(titles(map).stream().noneMatch(t -> t.contains("法庭")));
		// In this tree, a marker tap opens the yxtsecond MapActivity, still with id 503.
		map.performMarkerClick(map.getMarkers().get(titles(map).indexOf("北京市海淀区人民法院==503")));
		Intent haidian = started();
		assertEquals(com.sysazo.yxtsecond.ui.MapActivity.class.getName(), haidian.getComponent().getClassName());
		assertEquals(503, haidian.getIntExtra("contentId", 0));

		deviceAt(39.95, 116.30);
		all.findViewById(R.id.iv_title_right).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Marker me = map.getMarkers().get(titles(map).indexOf("我的位置"));
		assertEquals(39.95, me.getPosition().latitude, 1e-9);
		assertEquals(6, map.getMarkers().size());

		// leaving the screen destroys its map
		org.robolectric.android.controller.ActivityController<com.sysazo.yxtsecond.ui.MapListActivity> again = Robolectric
				.buildActivity(com.sysazo.yxtsecond.ui.MapListActivity.class, new Intent(app, com.sysazo.yxtsecond.ui.MapListActivity.class)).setup();
		BaiduMap shown = map(again.get());
		waitUntil(() -> shown.getMarkers().size() == 5);
		again.pause().stop().destroy();
		assertTrue(shown.getMarkers().isEmpty());
	}

	/** Both trees' all-courts maps: a court still without a name does not cost the others their markers. */
	@Test
	public void mapsWithAnUnnamedCourt() {
		JsonObject unnamed = new JsonObject();
		unnamed.addProperty("id", 599);
		unnamed.addProperty("channel", 2081);
		// An empty title with a valid channel and coordinate makes a court that has no name yet.
		unnamed.addProperty("title", "");
		unnamed.addProperty("coordinate", "116.30,39.95");
		StubServer.data().getAsJsonArray("courts").add(unnamed);
		try {
			for (Class<? extends Activity> cls : List.of(com.sysazo.yxt.ui.MapListActivity.class,
					com.sysazo.yxtsecond.ui.MapListActivity.class)) {
				BaiduMap map = map(Robolectric.buildActivity(cls, new Intent(app, cls)).setup().get());
				// At least five markers, since the unnamed court may or may not get one; what
				// matters is that the named courts still do.
				waitUntil(() -> map.getMarkers().size() >= 5);
				assertTrue(titles(map).contains("北京市海淀区人民法院==503"));
			}
		} finally {
			// Removing the record in finally keeps it out of the shared data for the other tests,
			// even when an assertion fails.
			StubServer.data().getAsJsonArray("courts").remove(unnamed);
		}
	}

	/** No answer: both court lists show not_worknet; a court without its answer has no area picture. */
	@Test
	public void noAnswer() throws Exception {
		// Inside withoutServer, no request gets an answer.
		TestSupport.withoutServer(() -> {
			for (Class<? extends Activity> cls : List.of(com.sysazo.yxt.ui.LawAddressActivity.class,
					com.sysazo.yxtsecond.ui.LawAddressActivity.class)) {
				Activity a = Robolectric.buildActivity(cls, new Intent(app, cls)).setup().get();
				// Both trees' address lists fall back to the not_worknet view.
				waitUntil(() -> a.findViewById(R.id.not_worknet).getVisibility() == View.VISIBLE);
			}
			Activity court = Robolectric.buildActivity(com.sysazo.yxt.ui.MapActivity.class,
					new Intent(app, com.sysazo.yxt.ui.MapActivity.class).putExtra("contentId", 501)).setup().get();
			((RadioButton) court.findViewById(R.id.rb_1)).setChecked(true);
			// Without court details, the area tab shows a toast and keeps the area panel hidden.
			assertEquals("管辖区域图片暂缺", ShadowToast.getTextOfLatestToast());
			assertEquals(View.GONE, court.findViewById(R.id.rl_map_area).getVisibility());
		});
	}
}
