package com.facebook.internal;

import android.util.Log;

/** Log line of a load request for one ad format. */
public class AdRequestLog {
    /**
     * Logs only. The key is a format key such as "a1".
     */
    public static void logAdTypeRequest(String key) {
        Log.i(AdsLog.TAG, "request ads of type " + key);
    }
}
