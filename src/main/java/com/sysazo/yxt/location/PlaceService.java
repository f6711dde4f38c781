/*
 * Turns one Location into a postal address on a worker thread. run builds a reverse-geocoding
 * query from the latitude and longitude and calls httpConnection, which stores the reply body in
 * datas. getLocation then parses datas into a PlaceBean. The outcome, either that bean or an error
 * text with the thread id, goes to the PlaceListener, which must be set before start or nothing is
 * reported. The static isRunning flag, shared by every instance, is set when run begins and
 * cleared on each way out of it.
 */
package com.sysazo.yxt.location;

import android.content.Context;
import android.location.Location;

import com.sysazo.yxt.net.HttpHandler;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * This thread to get the user location information(address)
 * 
 */
public class PlaceService extends Thread {

	private final String TAG = "PlaceService";
	/**
	 * Appended to every query, so results come back localized to zh-CN.
	 */
	private final String POSTFIX = "&language=zh-CN&sensor=true";

	public static final String LOC_SERVER_2 = "http://ditu.google.cn/maps/api/geocode/json?";
	public static final String LOC_SERVER   = "http://maps.google.com/maps/api/geocode/json?";
	public static boolean isRunning = false;
	
	private PlaceListener mPlaceListener;

	private Location location;

	private String address;
	/**
	 * Raw reply body, written by httpConnection and read by getLocation, so it is only meaningful
	 * after a successful fetch in the same run.
	 */
	private String datas;

	/**
	 * The context is not kept; a null location is accepted here and reported as an error once run
	 * starts.
	 */
	public PlaceService(Context mContxt, Location location) {
		this.location = location;
	}

	@Override
	public void run() {
		isRunning = true;
		if (location == null) {
			if (null != mPlaceListener)
				mPlaceListener.onFetchPlaceError(this.getId(),
						"the location is null!");
			isRunning = false;
			return;
		}
		try {
			// The query goes to LOC_SERVER_2; for example, latitude 39.9 and longitude 116.4 give
			// "...json?latlng=39.9,116.4&language=zh-CN&sensor=true".
			address = LOC_SERVER_2 + "latlng=" + location.getLatitude() + ","
			+ location.getLongitude() + POSTFIX;
			int code = httpConnection(address);

			// datas is only filled on success, which is why parsing happens only in this branch.
			if (code == HttpHandler.CONNECT_SUCCESS) {
				PlaceBean info = getLocation();
				if (null != mPlaceListener) {
					// getLocation returns null when the response is not JSON, or its status is
					// missing or not "OK", and that is reported as an error.
					if (info != null) {
						mPlaceListener.onFetchPlaceSuccess(info);
					} else {
						mPlaceListener.onFetchPlaceError(this.getId(),
								"get full area fail!");
					}
				}
			} else {
				if (null != mPlaceListener)
					mPlaceListener.onFetchPlaceError(this.getId(),
							"get full area fail!");
			}
		} catch (Exception e) {
			// Besides network and parse errors, an exception thrown from onFetchPlaceSuccess also
			// lands here and is then reported through onFetchPlaceError.
			if (null != mPlaceListener) {
				mPlaceListener.onFetchPlaceError(this.getId(), e.toString());
				isRunning = false;
				return;
			}
		}
		isRunning = false;
		// No Runnable was given to this Thread, so Thread.run has nothing to delegate to.
		super.run();
	}

	/**
	 * parse the datas
	 * 
	 * @return the user location information
	 */
	private PlaceBean getLocation() {

		// Returns null for a missing or non-"OK" status, and for a reply that is not JSON or a
		// JSON error part-way through.
		PlaceBean info = new PlaceBean();
		try {
			JSONObject jsonObj = new JSONObject(datas);
			if (jsonObj.isNull(Tag.status) == false) {
				String ok = jsonObj.getString(Tag.status);
				if (ok.equalsIgnoreCase("OK")) {
					// A missing "results" key or an empty array throws here, which the catch turns
					// into a null result.
					JSONArray result_array = jsonObj
					.getJSONArray(Tag.results);

					// full address
					JSONObject full_address =
							result_array.getJSONObject(0);
					if (full_address.isNull(Tag.formatted_address) == false) {
						info.setFullAddess(full_address
								.getString(Tag.formatted_address));
					}

					// tag situ
					JSONArray address_array;
					// Only the first result's components fill the address parts; a later component
					// with the same type overwrites an earlier one.
					if (full_address.isNull(Tag.address_components) == false) {
						address_array = full_address
						.getJSONArray(Tag.address_components);
						for (int i = 0; i < address_array.length(); i++) {
							JSONObject item = address_array.getJSONObject(i);

							// Example: a component
							// {"long_name":"Haidian","types":["sublocality","political"]} passes
							// only the sublocality test and sets the prefecture. One component can
							// match several tests if its types list several of them.
							if (item.isNull(Tag.types) == false
									&& item.isNull(Tag.long_name) == false
									&& haveValue(
											item.getJSONArray(Tag.types),
											Tag.street_number)) {
								info.setNumber(item.getString(Tag.long_name));
							}
							if (item.isNull(Tag.types) == false
									&& item.isNull(Tag.long_name) == false
									&& haveValue(
											item.getJSONArray(Tag.types),
											Tag.route)) {
								info.setStreet(item.getString(Tag.long_name));
							}
							if (item.isNull(Tag.types) == false
									&& item.isNull(Tag.long_name) == false
									&& haveValue(
											item.getJSONArray(Tag.types),
											Tag.sublocality)) {
								info.setPrefecture(item
										.getString(Tag.long_name));
							}
							if (item.isNull(Tag.types) == false
									&& item.isNull(Tag.long_name) == false
									&& haveValue(
											item.getJSONArray(Tag.types),
											Tag.locality)) {
								info.setCity(item.getString(Tag.long_name));
							}
							if (item.isNull(Tag.types) == false
									&& item.isNull(Tag.long_name) == false
									&& haveValue(
											item.getJSONArray(Tag.types),
											Tag.administrative_area_level_1)) {
								info.setProvince(item.getString(Tag.long_name));
							}
							if (item.isNull(Tag.types) == false
									&& item.isNull(Tag.long_name) == false
									&& haveValue(
											item.getJSONArray(Tag.types),
											Tag.country)) {
								info.setCountry(item.getString(Tag.long_name));
							}
						}
					}

					// The postal code is taken only from the second result: the first component
					// there whose types include postal_code, after which the loop stops.
					if (result_array.length() > 1) {
						JSONObject s_address = result_array
								.getJSONObject(1);
						// tag post code
						if (s_address.isNull(Tag.address_components) == false) {
							address_array = s_address
									.getJSONArray(Tag.address_components);
							for (int i = 0; i < address_array.length(); i++) {
								JSONObject item = address_array
										.getJSONObject(i);

								if (item.isNull(Tag.types) == false
										&& item.isNull(Tag.long_name) == false) {
									if (haveValue(
											item.getJSONArray(Tag.types),
											Tag.postal_code)) {
										info.setCode(item
												.getString(Tag.long_name));
										break;
									}
								}
							}
						}
					}
					// The coordinates come from the input Location, not from the reply.
					info.setLatitude(location.getLatitude());
					info.setLongitude(location.getLongitude());
				} else {
					info = null;
				}

			} else {
				info = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}

	/**
	 * Compares each element of s without regard to case and returns true on the first match. An
	 * empty array gives false, and an element whose read throws is skipped.
	 */
	private boolean haveValue(JSONArray s, String codes) {
		for (int i = 0; i < s.length(); i++) {
			try {
				if (s.getString(i).equalsIgnoreCase(codes))
					return true;
			} catch (JSONException e) {
			}
		}
		return false;
	}

	/**
	 * Send the request to the server
	 * 
	 * @param url
	 * @return the connection result,the default result is -1,connect success
	 *         result is 1;
	 */
	private int httpConnection(String url) {

		// CONNECT_FAILURE is returned for any non-200 reply or any
		// exception, which are not reported.
		int flag = HttpHandler.CONNECT_FAILURE;
		HttpURLConnection conn = null;
		InputStream is = null;
		BufferedInputStream bis = null;
		try {
			URL mURL = new URL(url);
			conn = (HttpURLConnection) mURL.openConnection();
			// Only a read timeout is set, so connecting uses the platform default.
			conn.setReadTimeout(20 * 1000);
			conn.setDoInput(true);
			// No body is sent: with output on, the platform would send the GET as a POST.
			conn.setDoOutput(false);
			conn.setRequestProperty("Accept-Language", "zh-cn");
			conn.setRequestMethod("GET");
			conn.connect();

			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();
				bis = new BufferedInputStream(is);
				// The buffer starts at 50 bytes and grows as bytes are appended one at a time from
				// the buffered stream.
				ByteArrayBuffer baf = new ByteArrayBuffer(50);
				int current = 0;
				while ((current = bis.read()) != -1) {
					baf.append((byte) current);
				}
				// The bytes are decoded with the platform default charset.
				datas = new String(baf.toByteArray());
				flag = HttpHandler.CONNECT_SUCCESS;

			}

		} catch (MalformedURLException e) {

		} catch (Exception e) {

		} finally {
			// The wrapping stream is closed before the one beneath it, then the connection.
			try {
				if (bis != null) {
					bis.close();
				}
				if (is != null)
					is.close();
				if (conn != null) {
					if (conn.getResponseCode() == 200) {
						conn.disconnect();
					}
				}

			} catch (IOException e) {

			}
		}

		return flag;
	}

	/**
	 * 
	 * this interface is response the location listener
	 * 
	 */
	public interface PlaceListener {
		/**
		 * Both callbacks run on this worker thread, not on the thread that started it.
		 */
		public void onFetchPlaceSuccess(PlaceBean info);

		public void onFetchPlaceError(long id, String error);
	}

	/**
	 * Must be called before start for run to see the listener.
	 */
	public void setPlaceListener(PlaceListener mPlaceListener) {
		this.mPlaceListener = mPlaceListener;
	}

	public PlaceListener getPlaceListener() {
		return mPlaceListener;
	}

	/**
	 * The JSON key names and component type values that getLocation reads from the geocoding
	 * reply.
	 */
	private final class Tag {
		public final static String status = "status";
		public final static String results = "results";
		public final static String address_components = "address_components";
		public final static String long_name = "long_name";
		public final static String types = "types";
		public final static String street_number = "street_number";
		public final static String route = "route";
		public final static String administrative_area_level_1 = "administrative_area_level_1";
		public final static String postal_code = "postal_code";
		public final static String formatted_address = "formatted_address";
		public final static String country = "country";
		public final static String sublocality = "sublocality";
		public final static String locality = "locality";
	}

}
