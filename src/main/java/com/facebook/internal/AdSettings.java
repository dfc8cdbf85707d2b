package com.facebook.internal;

import android.app.Activity;
import android.content.res.Configuration;

import com.plugin.SDKConfig;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The ad SDK's static settings: the SDKConfig of the game and the "settings" object of the
 * session's configuration.
 */
public class AdSettings {
    /**
     * Set by AdsManager.init before anything reads it. Several readers dereference it without a
     * null check.
     */
    public static SDKConfig sdkConfig;
    /** Seconds a banner stays before the next one is shown. */
    public static int bannerRefreshCount = 30;
    public static boolean floatingEnabled;
    /** Seconds the cover of the full-screen native ad blocks taps. */
    public static double coverSeconds;
    /** Comma-separated network name prefixes that are not used without personalised-ads consent. */
    public static String excludedChannels = "";
    public static String amazonAppId = "";
    public static String amazonSlotId = "";
    public static String hostRules = "";
    /**
     * One shared instance. refreshConfig overwrites its fields in place.
     */
    public static DeviceConfig deviceConfig = new DeviceConfig();

    public static class DeviceConfig {
        public boolean tablet;

        public boolean isTablet() {
            return tablet;
        }
    }

    public static void setConfig(SDKConfig config) {
        sdkConfig = config;
    }

    /** Applies the settings of the session's configuration named name. */
    public static void load(String name) {
        AdSession session = AdsManager.getSession();
        // Ignored unless name matches the session AdsManager holds, so values are only applied
        // from the config in use.
        if (session == null || !name.equals(session.getName())) {
            return;
        }
        JSONObject settings = session.getSettings();
        // Defaults when a key is missing: 30 s, false, 0.0 s and "".
        bannerRefreshCount = settings.optInt("bannerRefreshCount", 30);
        floatingEnabled = settings.optBoolean("floating", false);
        coverSeconds = settings.optDouble("coverSeconds", 0.0);
        excludedChannels = settings.optString("excludedChannels", "");
        amazonAppId = settings.optString("amazonAppId", "");
        amazonSlotId = settings.optString("amazonSlotId", "");
        hostRules = settings.optString("hostRules", "");
        // Cleared first so points from an earlier config do not survive. A value that is not a
        // number is stored as NaN.
        PricePointTable.pricePoints.clear();
        JSONObject points = settings.optJSONObject("amazonPricePoints");
        if (points != null) {
            Iterator<String> keys = points.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                PricePointTable.pricePoints.put(key, points.optDouble(key));
            }
        }
    }

    /** Reads the device facts the adapters need (tablet: smallest width of 600 dp or more). */
    public static void refreshConfig(Activity activity) {
        if (activity == null) {
            return;
        }
        Configuration configuration = activity.getResources().getConfiguration();
        // smallestScreenWidthDp does not change with rotation. For example, 411 dp gives false and
        // 800 dp gives true.
        deviceConfig.tablet = configuration.smallestScreenWidthDp >= 600;
    }
}
