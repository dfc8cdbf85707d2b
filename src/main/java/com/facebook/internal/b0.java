package com.facebook.internal;

import android.util.Log;

/** Log line of a load request for one ad format. */
public class b0 {
    public static void logAdTypeRequest(String key) {
        Log.i(a0.TAG, "request ads of type " + key);
    }
}
