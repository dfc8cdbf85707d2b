package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class TiktokBidProvider extends BaseProvider {
    public static TiktokBidProvider instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static TiktokBidProvider getInstance() {
        if (instance == null) {
            instance = new TiktokBidProvider();
        }
        return instance;
    }
}
