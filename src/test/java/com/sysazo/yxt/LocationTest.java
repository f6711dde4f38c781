/*
 * Drives LocationService and PlaceService under Robolectric. The service test sets a static
 * listener and seeds the shadow LocationManager with a last known GPS fix. It then starts the
 * service and feeds it further fixes, idling the main looper before each check so posted callbacks
 * have run. Finally it stops the service by broadcast and destroys it. The place test adds a court
 * to the stub server data, runs a PlaceService thread through the place helper, and reads the
 * resulting PlaceBean's private fields by reflection.
 */
package com.sysazo.yxt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.sysazo.stub.StubServer;
import com.sysazo.yxt.location.LocationService;
import com.sysazo.yxt.location.PlaceBean;
import com.sysazo.yxt.location.PlaceService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/** The device location: LocationService's fixes and stop, PlaceService's address. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

	/**
	 * Builds a fix at one fixed coordinate. Time is in milliseconds, and the elapsed-realtime
	 * clock is set to the same instant in nanoseconds (100000 ms gives 100000000000 ns), so either
	 * clock orders fixes the same way.
	 */
	private static Location fix(String provider, long time, float accuracy) {
		Location l = new Location(provider);
		l.setLatitude(39.9);
		l.setLongitude(116.4);
		l.setTime(time);
		l.setElapsedRealtimeNanos(time * 1000000);
		l.setAccuracy(accuracy);
		return l;
	}

	/**
	 * Counts the receivers still registered for STOP_SERVICE; zero after destroy shows the service
	 * unregistered its stop receiver.
	 */
	private static int stopReceivers(Application app) {
		int n = 0;
		for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
			if (w.getIntentFilter().hasAction(LocationService.STOP_SERVICE)) {
				n++;
			}
		}
		return n;
	}

	/** Started twice as a service is; reports the last known GPS fix, keeps the better fix, reports it; STOP_SERVICE stops it and leaves no receiver. */
	@Test
	public void serviceReportsBetterFixesUntilStopped() {
		Application app = RuntimeEnvironment.getApplication();
		List<Location> reported = new ArrayList<>();
		// The listener is static and set before the service is built, so a fix reported during
		// create or the first start is caught.
		LocationService.setLocationListener(new LocationService.LocationChangeListener() {
			public void onCurrentLocation(Location location) {
				reported.add(location);
			}

			public void onLocationServiceStateChanged(boolean isRunning) {
			}
		});
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Location gps = fix(LocationManager.GPS_PROVIDER, 100000, 10);
		shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, gps);
		// Two start commands with start ids 1 and 2, as a repeated startService gives; the
		// assertion below shows the last known fix is still reported only once.
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class,
				new Intent(app, LocationService.class)).create().startCommand(0, 1).startCommand(0, 2);
		assertTrue(LocationService.isRunning);
		assertEquals(List.of(gps), reported);

		// The same fix again is not newer, so it adds no report.
		shadowOf(lm).simulateLocation(gps);
		// newer, but from another provider and much less accurate: kept out
		shadowOf(lm).simulateLocation(fix(LocationManager.NETWORK_PROVIDER, 101000, 500));
		// more than DURATION newer: taken whatever its accuracy
		Location later = fix(LocationManager.NETWORK_PROVIDER, 107000, 800);
		shadowOf(lm).simulateLocation(later);
		// Reports are delivered only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		// The 107000 fix is 7000 ms after the kept 100000 one and is taken despite accuracy 800.
		// The 101000 fix, only 1000 ms newer with accuracy 500 against 10, was dropped.
		assertEquals(List.of(gps, later), reported);
		assertEquals(later, LocationService.getCurrentBestLocation());

		app.sendBroadcast(new Intent(LocationService.STOP_SERVICE));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		// The controller does not run onDestroy after stopSelf, so destroy is called to reach the
		// teardown that removes the receiver and the location updates.
		service.destroy();
		assertEquals(0, stopReceivers(app));
		// A newer, more accurate fix after destroy must not reach the listener, so the count stays
		// at 2.
		shadowOf(lm).simulateLocation(fix(LocationManager.GPS_PROVIDER, 200000, 5));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, reported.size());
	}

	/**
	 * Reads a private PlaceBean field by name; String.valueOf turns a null field into the text
	 * "null".
	 */
	private static String field(PlaceBean bean, String name) throws Exception {
		java.lang.reflect.Field f = PlaceBean.class.getDeclaredField(name);
		f.setAccessible(true);
		return String.valueOf(f.get(bean));
	}

	/**
	 * Runs a PlaceService on its own thread and waits up to 20 seconds. The one-slot array carries
	 * either the PlaceBean or the error text out of the listener, and stays null if neither
	 * callback ran in time.
	 */
	private static Object[] place(Location location) throws Exception {
		Object[] out = new Object[1];
		PlaceService service = new PlaceService(RuntimeEnvironment.getApplication(), location);
		service.setPlaceListener(new PlaceService.PlaceListener() {
			public void onFetchPlaceSuccess(PlaceBean info) {
				out[0] = info;
			}

			public void onFetchPlaceError(long id, String error) {
				out[0] = error;
			}
		});
		service.start();
		service.join(20000);
		return out;
	}

	/** A location near a court gets its address parts and postal code; none, or one the geocoder can't place, is an error. */
	@Test
	public void placeServiceAddress() throws Exception {
		TestSupport.startServer();
		Location nearCourt = new Location(LocationManager.GPS_PROVIDER);
		nearCourt.setLatitude(39.9802);
		nearCourt.setLongitude(116.3092);
		// a court whose coordinate is not known yet is left out of the search
		JsonObject unplaced = new JsonObject();
		unplaced.addProperty("id", 599);
		unplaced.addProperty("channel", 2081);
		unplaced.addProperty("title", "北京市海淀区人民法院新设法庭");
		unplaced.addProperty("coordinate", "");
		// Removed again in finally so later tests see the court list unchanged even if the lookup
		// throws.
		StubServer.data().getAsJsonArray("courts").add(unplaced);
		PlaceBean place;
		try {
			place = (PlaceBean) place(nearCourt)[0];
		} finally {
			StubServer.data().getAsJsonArray("courts").remove(unplaced);
		}
		assertEquals("中国北京市海淀区丹棱街12号", field(place, "fullAddess"));
		assertEquals("丹棱街", field(place, "street"));
		assertEquals("海淀区", field(place, "prefecture"));
		assertEquals("北京市", field(place, "city"));
		assertEquals("100080", field(place, "code"));
		assertEquals("39.9802", field(place, "latitude"));

		assertEquals("the location is null!", place(null)[0]);
		// After the null-location error the service is no longer marked running.
		assertFalse(PlaceService.isRunning);
		// Left at its default coordinates, for which the lookup finds no area.
		Location sea = new Location(LocationManager.GPS_PROVIDER);
		assertEquals("get full area fail!", place(sea)[0]);
	}
}
