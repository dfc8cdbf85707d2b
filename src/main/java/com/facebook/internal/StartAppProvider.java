package com.facebook.internal;

/** Provider with no adapter here: its getters return null. */
public class StartAppProvider extends BaseProvider {
    public static StartAppProvider instance;

    /**
     * Created on the first call; later calls return the same instance.
     */
    public static StartAppProvider getInstance() {
        if (instance == null) {
            instance = new StartAppProvider();
        }
        return instance;
    }
}
