package com.plugins.lib.base;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

// The SDK's local data, kept in SharedPreferences. The store is opened by the first call that
// passes a context (readAdConfig, saveResponse, saveLocalConfig); getters answer defaults before that.
public class LocalDataManger {
    private static final String PREFS = "plugins_lib_local_data";
    private static LocalDataManger instance;
    private SharedPreferences prefs;

    public static synchronized LocalDataManger getInstance() {
        if (instance == null) instance = new LocalDataManger();
        return instance;
    }

    /**
     * Opened once, on the application context so no Activity is held. A null context before the
     * first open leaves prefs null, and the getters then return defaults.
     */
    private synchronized SharedPreferences prefs(Context context) {
        if (prefs == null && context != null) {
            prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    // The cached ad configuration response; "" when nothing is cached yet.
    public String readAdConfig(Context context) {
        return prefs(context).getString("ad_config", "");
    }

    public void saveResponse(Context context, String response) {
        prefs(context).edit().putString("ad_config", response).apply();
    }

    // Records today as an active day: the play-day count grows by one on each new calendar day.
    public void saveLocalConfig(Context context) {
        SharedPreferences p = prefs(context);
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // A repeat call on the same day changes nothing. For example, three calls on one day and
        // one call on the next give play_day 2.
        if (!today.equals(p.getString("last_active_day", ""))) {
            p.edit().putString("last_active_day", today).putInt("play_day", p.getInt("play_day", 0) + 1).apply();
        }
    }

    public int getPlayDay() {
        return prefs == null ? 0 : prefs.getInt("play_day", 0);
    }

    public int getPurchaseCount() {
        return prefs == null ? 0 : prefs.getInt("purchase_count", 0);
    }

    public double getPurchaseSum() {
        // The sum is stored as a float and widened to double, so it keeps only float precision.
        return prefs == null ? 0 : prefs.getFloat("purchase_sum", 0f);
    }

    public String getGroupA() {
        return prefs == null ? "" : prefs.getString("group_a", "");
    }

    public String getGroupC() {
        return prefs == null ? "" : prefs.getString("group_c", "");
    }

    public boolean isFirstTracking() {
        // True until it is set otherwise, and also while the store is not yet open.
        return prefs == null || prefs.getBoolean("first_tracking", true);
    }

    public void setFirstTracking(boolean first) {
        // Before the store is opened, the value is dropped, not kept for later.
        if (prefs != null) prefs.edit().putBoolean("first_tracking", first).apply();
    }
}
