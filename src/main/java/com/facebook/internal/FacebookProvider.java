package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class FacebookProvider extends BaseProvider {
    public static FacebookProvider instance;

    public static FacebookProvider getInstance() {
        // Made on first call; reset() clears its state but not this static instance.
        if (instance == null) {
            instance = new FacebookProvider();
        }
        return instance;
    }
}
