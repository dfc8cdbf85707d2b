/*
 * Serves the AdMob interstitial adapter and the app-open adapter, each built lazily from the
 * activity and container that initialize stored, and builds the request a load sends.
 */
package com.facebook.internal;

import com.google.android.gms.ads.AdRequest;

/**
 * Google AdMob provider (the "admob" names): interstitial and app-open ad; also builds the
 * AdRequest of a load.
 */
public class AdRequestFactory extends BaseProvider {
    public static AdRequestFactory instance;

    public static AdRequestFactory getInstance() {
        if (instance == null) {
            instance = new AdRequestFactory();
        }
        return instance;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        // With allowInstance false this only looks up the adapter and may return null; once
        // removeAdapter or reset clears it, the next call that allows it builds a new one.
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new AdMobInterstitial(activity, container);
        }
        return interstitialAdapter;
    }

    @Override
    public AdRequestBase getOpenRequest(boolean allowInstance) {
        if (openRequest == null && allowInstance) {
            openRequest = new AppOpenAd(activity, container);
        }
        return openRequest;
    }

    /**
     * Each call builds a fresh request with no extras set.
     */
    public static AdRequest createRequest() {
        return new AdRequest.Builder().build();
    }
}
