package com.sysazo.yxt.location;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

/**
 * This is an Android Service used to return current location base on Location
 * calculation
 */
public class LocationService extends Service {

	/**
	 * Started service that tracks the best location from the GPS and network providers and reports
	 * it through a static LocationChangeListener.
	 */
	private final String tag = LocationService.class.getSimpleName();
	/**
	 * Set in onStart and cleared in onDestroy.
	 */
	public static boolean isRunning = false; // whether if the service is
												// started
	private LocationManager mLocationManager = null;
	private LocationListener mLocationListener = null; // the listener for
														// location calculation
	private static LocationChangeListener locationListener = null; // the
																	// location
																	// change
																	// listener
	private static Location currentBestLocation = null; // hold the current
														// best location
	private static final long DURATION = 5 * 1000; // expire time interval to
													// replace the current best
													// location by new location,
													// millisecond
	public static final String START_SERVICE = "com.sysazo.ituji.START_SERVICE";
	public static final String STOP_SERVICE = "com.sysazo.ituji.STOP_SERVICE";
	private IntentFilter filter = null;
	private LocationReceiver locationReceiver = null;

	public interface LocationChangeListener {
		/**
		 * The method called to notify location change
		 * 
		 * @param location
		 *            Current location
		 */
		void onCurrentLocation(Location location);

		/**
		 * The notification method when service state changed (started or stopped)
		 * 
		 * @param isRunning
		 *            Indicate whether if the Service is running
		 */
		void onLocationServiceStateChanged(boolean isRunning);
	}

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Registers, once per service, a receiver for STOP_SERVICE so that a broadcast can stop this
	 * service, and the location updates.
	 */
	@Override
	public void onCreate() {
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE); // get
																							// the
																							// LocationManager
		filter = new IntentFilter();
		filter.addAction(STOP_SERVICE);
		locationReceiver = new LocationReceiver();
		registerReceiver(locationReceiver, filter);
		mLocationListener = new LocationListener() {

			@Override
			public void onStatusChanged(String provider, int status,
					Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}

			@Override
			public void onLocationChanged(Location location) {
				if (isBetterLocation(location, currentBestLocation)) {
					currentBestLocation = location;
					sendLocationUpdate(currentBestLocation);
				}
			}
		};
		// Both providers feed the same listener, and isBetterLocation decides which fix is kept
		// and published.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
				DURATION, 0f, mLocationListener); // set the location update
													// according to GPS changes,
													// if several location
													// updates are done during a
													// DURATION interval, only
													// the best updated location
													// is kept
		mLocationManager.requestLocationUpdates(
				LocationManager.NETWORK_PROVIDER, DURATION, 0f,
				mLocationListener); // set the location update according to
									// network changes, if several location
									// updates are done during a DURATION
									// interval, only the best updated location
									// is kept
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		isRunning = true;
		Location location = mLocationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER); // First
																		// get
																		// location
																		// by
																		// GPS
		if (location == null) { // If no location can be got by GPS, try access
								// to network
			location = mLocationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		// A last known GPS fix prevents the network fallback; whichever fix was found is
		// published.
		if (location != null
				&& isBetterLocation(location, currentBestLocation)) {
			currentBestLocation = location;
			sendLocationUpdate(currentBestLocation);
		}
	}

	/**
	 * Used to return the current best {@link Location}
	 * 
	 * @return The current best {@link Location}
	 */
	public static Location getCurrentBestLocation() {
		return currentBestLocation;
	}

	public static void setCurrentBestLocation(Location currentLocation) {
		currentBestLocation = currentLocation;
	}

	/**
	 * Used to send location update to all the listener
	 * 
	 * @param location
	 */
	private void sendLocationUpdate(Location location) {
		// With no listener registered, updates are dropped. currentBestLocation is still kept.
		if (locationListener != null) {
			locationListener.onCurrentLocation(location);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		// The STOP_SERVICE receiver may already have removed updates and nulled these fields.
		if (mLocationManager != null && mLocationListener != null) {
			mLocationManager.removeUpdates(mLocationListener);
			mLocationManager = null;
		}
		unregisterReceiver(locationReceiver);
		mLocationListener = null;
		// Clearing the static best fix means the first fix after a restart is always accepted.
		currentBestLocation = null;
		filter = null;
		isRunning = false;
	}

	/**
	 * Determines whether one Location reading is better than the current
	 * Location fix
	 * 
	 * @param location
	 *            The new Location that you want to evaluate
	 * @param currentBestLocation
	 *            The current Location fix, to which you want to compare the new
	 *            one
	 * @return true if the new Location is better than the current one.
	 */
	protected boolean isBetterLocation(Location location,
			Location currentBestLocation) {
		// Accuracy is a radius in metres, so a smaller value is better. The int cast truncates, so
		// a difference under 1 m counts as equal.
		if (currentBestLocation == null) {
			// A new location is always better than no location
			return true;
		}

		// Check if the old and new location are from the same provider
		boolean isFromSameProvider = isSameProvider(location.getProvider(),
				currentBestLocation.getProvider());

		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		// With DURATION at 5000 ms, a fix 6000 ms newer wins regardless of accuracy, and one 6000
		// ms older always loses.
		boolean isSignificantlyNewer = timeDelta > DURATION;
		boolean isSignificantlyOlder = timeDelta < -DURATION;
		boolean isNewer = timeDelta > 0;

		int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation
				.getAccuracy());
		boolean isLessAccurate = accuracyDelta > 0;
		boolean isMoreAccurate = accuracyDelta < 0;
		boolean isSignificantlyLessAccurate = accuracyDelta > 200;

		// If it's been more than DURATION since the current location, use
		// the new location
		if (isSignificantlyNewer) {
			return true;
			// If the new location is more than DURATION older, it must be
			// worse
		} else if (isSignificantlyOlder) {
			return false;
		}

		// Check whether the new location fix is more or less accurate
		if (isMoreAccurate) {
			return true;
		} else if (isNewer && !isLessAccurate) {
			return true;
		} else if (isNewer && !isSignificantlyLessAccurate
				&& isFromSameProvider) {
			return true;
		}
		return false;
	}

	/**
	 * Checks whether two Providers are the same
	 */
	private boolean isSameProvider(String provider1, String provider2) {
		// Null-safe comparison: two null providers count as the same.
		if (provider1 == null) {
			return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	/**
	 * Used to set location change listener
	 * 
	 * @param locationListener
	 *            The location change listener
	 */
	public static void setLocationListener(
			LocationChangeListener locationListener) {
		LocationService.locationListener = locationListener;

	}

	/**
	 * Return the current registered location change listener
	 * 
	 * @return The current registered location change listener
	 */
	public static LocationChangeListener getLocationListener() {
		return locationListener;
	}

	/**
	 * Stops location updates and clears the static listener, then calls stopSelf, which leads to
	 * onDestroy.
	 */
	private class LocationReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(STOP_SERVICE)) {
				if (mLocationManager != null && mLocationListener != null) {
					mLocationManager.removeUpdates(mLocationListener);
					mLocationManager = null;
					mLocationListener = null;
					currentBestLocation = null;
					// Only this stop path clears the registered listener. onDestroy alone leaves
					// it set.
					locationListener = null;
				}
				stopSelf();
			}
		}
	}
}
