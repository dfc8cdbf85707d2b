// Stand-in for the Vungle SDK (no ad server here): init keeps the application context (banner views are made with it) and reports success on
// the main looper.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Vungle {
    static Context appContext;

    public static void init(String appId, Context context, InitCallback callback) {
        appContext = context.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }

    public static boolean isInitialized() {
        // This is true as soon as init is called, before onSuccess; the real SDK is initialized
        // only after success.
        return appContext != null;
    }
}
