/*
 * Checks whether the device has a connected active network through the system ConnectivityManager.
 * When it does, it records the link type in the shared static NetType. hasNetwork is the only
 * public entry and calls getTypeName, which prefers Wi-Fi over mobile.
 */
package com.sysazo.yxtsecond.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkState {
    /**
     * Holds "unknown" until a check finds a connection, and keeps its last value when a later
     * check finds none.
     */
    public static String NetType = "unknown";

    /**
     * 判断设备是否连网
     */
    public static boolean hasNetwork(Context context) {
        boolean has = false;
        ConnectivityManager cManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cManager != null) {
            NetworkInfo netWorkInfo = cManager.getActiveNetworkInfo();
            if (netWorkInfo != null && netWorkInfo.isConnected()) {
                has = true;
                // "WIFI","MOBILE"
                NetType = getTypeName(cManager);
            }
        }
        return has;
    }

    /**
     * 取得连入网络的类型。
     */
    private static String getTypeName(ConnectivityManager cManager) {
        String re = "";

        NetworkInfo.State wifiState = null;
        NetworkInfo.State mobileState = null;

        wifiState = cManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                .getState();
        // A device without a cellular radio, such as a Wi-Fi-only tablet, has no mobile info.
        NetworkInfo mobile = cManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        mobileState = mobile != null ? mobile.getState() : null;
        // Wi-Fi wins when both links are up or coming up; if neither is, the empty string is
        // returned and NetType becomes empty.
        if (wifiState == NetworkInfo.State.CONNECTED
                || wifiState == NetworkInfo.State.CONNECTING) {
            re = "WIFI";
        } else if (mobileState == NetworkInfo.State.CONNECTED
                || mobileState == NetworkInfo.State.CONNECTING) {
            re = "MOBILE";
        }
        return re;

    }

}
