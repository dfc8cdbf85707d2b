package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class UnityProvider extends BaseProvider {
    public static UnityProvider instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static UnityProvider getInstance() {
        if (instance == null) {
            instance = new UnityProvider();
        }
        return instance;
    }
}
