package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class AdmobMediationProvider extends BaseProvider {
    public static AdmobMediationProvider instance;

    /**
     * Lazy creation, not synchronized.
     */
    public static AdmobMediationProvider getInstance() {
        if (instance == null) {
            instance = new AdmobMediationProvider();
        }
        return instance;
    }
}
