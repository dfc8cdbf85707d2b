// Stand-in for the AppsFlyer SDK (no attribution server here): conversion data reaches the listener only through deliverConversionData.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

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

    // What the attribution server would push: called by a test or the start.
    public void deliverConversionData(Map<String, Object> conversionData) {
        Log.i(TAG, "conversion data " + conversionData);
        if (conversionListener != null) {
            conversionListener.onConversionDataSuccess(conversionData);
        }
    }
}
