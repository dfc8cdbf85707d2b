package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class FullAdmobProvider extends BaseProvider {
    public static FullAdmobProvider instance;

    public static FullAdmobProvider getInstance() {
        // Made on first call; reset() clears its state but not this static instance.
        if (instance == null) {
            instance = new FullAdmobProvider();
        }
        return instance;
    }
}
