/*
 * Static log helpers that write under one tag: SDK start, shown ad info, the config request URL,
 * the config received and the cached fallback.
 */
package com.facebook.internal;

import android.util.Log;

/** Log lines of the ad manager. */
public class AdsLog {
    public static final String TAG = "AdsManager";

    public static void init() {
        // AdSettings.setConfig must run first, because sdkConfig is dereferenced here.
        Log.i(TAG, "init, debug=" + AdSettings.sdkConfig.isDebug());
    }

    public static void logAdInfo(String adInfo) {
        Log.i(TAG, "show" + adInfo);
    }

    public static void logRequestUrl(String url) {
        Log.i(TAG, "config request: " + url);
    }

    public static void logCachedConfig(String config) {
        Log.i(TAG, "config request failed, cached config: " + config);
    }

    public static void logConfig(String config) {
        Log.i(TAG, "config: " + config);
    }
}
