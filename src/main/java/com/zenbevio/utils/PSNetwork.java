/*
 * Reports the current connection as one of three int codes read from ConnectivityManager. init
 * must run before getInternetConnectionStatus, which uses the stored manager.
 */
package com.zenbevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PSNetwork {
    public static final int NOT_REACHABLE = 0;
    public static final int REACHABLE_VIA_WIFI = 1;
    public static final int REACHABLE_VIA_WWAN = 2;

    private static ConnectivityManager connectivityManager;

    public static void init(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    // 0 = no connection, 1 = Wi-Fi, 2 = mobile or other network.
    public static int getInternetConnectionStatus() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // No active network gives a null info, which counts as not reachable, the same as an
        // active network that is not connected.
        if (info == null || !info.isConnected()) return NOT_REACHABLE;
        return info.getType() == ConnectivityManager.TYPE_WIFI ? REACHABLE_VIA_WIFI : REACHABLE_VIA_WWAN;
    }
}
