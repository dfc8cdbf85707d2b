// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): SDK init state.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    private static boolean initialized;

    public static void initialize(Context context, String appId) {
        initialized = true;
    }

    public static boolean wasInitialized() {
        return initialized;
    }

    public static void destroy() {
        initialized = false;
    }

    // Privacy settings steer ad targeting on the server; nothing here targets ads.
    public static void setGdprConsent(boolean consent) {
    }

    public static void setUSPrivacyString(String privacyString) {
    }
}
