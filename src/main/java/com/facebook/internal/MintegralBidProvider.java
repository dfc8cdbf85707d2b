package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class MintegralBidProvider extends BaseProvider {
    public static MintegralBidProvider instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static MintegralBidProvider getInstance() {
        if (instance == null) {
            instance = new MintegralBidProvider();
        }
        return instance;
    }
}
