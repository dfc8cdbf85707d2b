package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class MintegralProvider extends BaseProvider {
    public static MintegralProvider instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static MintegralProvider getInstance() {
        if (instance == null) {
            instance = new MintegralProvider();
        }
        return instance;
    }
}
