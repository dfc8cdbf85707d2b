/*
 * Singleton that reports a sessionstart event with an empty value map to AppsFlyer. mContext must
 * be assigned before sessionstart, because it is passed to the AppsFlyer call.
 */
package com.plugin.analytics;

import android.content.Context;

import java.util.HashMap;

// User-acquisition events, reported to AppsFlyer.
public class UAEventTools {
    private static UAEventTools instance;

    public Context mContext;

    public static synchronized UAEventTools getInstance() {
        if (instance == null) instance = new UAEventTools();
        return instance;
    }

    public void sessionstart() {
        AnalyticsControl.sendAppsFlyerEvent(mContext, "sessionstart", new HashMap<String, Object>());
    }
}
