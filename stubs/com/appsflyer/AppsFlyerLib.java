// Stand-in for the AppsFlyer SDK (no attribution server here): events are logged; conversion data reaches the
// listener only through deliverConversionData.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public void registerConversionListener(Context context, AppsFlyerConversionListener listener) {
        Log.i(TAG, "registerConversionListener");
        conversionListener = listener;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        Log.i(TAG, "logEvent " + eventName + " " + new JSONObject(eventValues));
    }

    public void setCustomerUserId(String id) {
        Log.i(TAG, "setCustomerUserId " + id);
    }

    // What the attribution server would push: called by a test or the start.
    public void deliverConversionData(Map<String, Object> conversionData) {
        Log.i(TAG, "conversion data " + conversionData);
        if (conversionListener != null) {
            conversionListener.onConversionDataSuccess(conversionData);
        }
    }
}
