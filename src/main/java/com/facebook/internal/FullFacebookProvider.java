package com.facebook.internal;

/** Provider of the full-screen native ad; no adapter yet, so its getters return null. */
public class FullFacebookProvider extends BaseProvider {
    public static FullFacebookProvider instance;

    public static FullFacebookProvider getInstance() {
        if (instance == null) {
            instance = new FullFacebookProvider();
        }
        return instance;
    }
}
