package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class TiktokProvider extends BaseProvider {
    public static TiktokProvider instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static TiktokProvider getInstance() {
        if (instance == null) {
            instance = new TiktokProvider();
        }
        return instance;
    }
}
