package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class ApplovinZoneProvider extends BaseProvider {
    public static ApplovinZoneProvider instance;

    /**
     * Made on first call; reset() clears its state but not this static instance.
     */
    public static ApplovinZoneProvider getInstance() {
        if (instance == null) {
            instance = new ApplovinZoneProvider();
        }
        return instance;
    }
}
