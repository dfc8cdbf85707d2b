// Stand-in for the Amazon Publisher Services SDK (no ad server here): initialised by getInstance.
package com.amazon.device.ads;

import android.content.Context;

public class AdRegistration {
    private static AdRegistration instance;

    /**
     * The app key and context are ignored here; the SDK keeps them.
     */
    public static AdRegistration getInstance(String appKey, Context context) {
        if (instance == null) {
            instance = new AdRegistration();
        }
        return instance;
    }

    public static boolean isInitialized() {
        return instance != null;
    }
}
