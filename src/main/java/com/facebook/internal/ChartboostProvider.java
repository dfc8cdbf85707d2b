/*
 * Lazily created single provider that makes its Chartboost interstitial and banner adapters on
 * first request. Each getter builds its adapter from the provider's activity and container only
 * when none is stored and allowInstance is true; otherwise it returns what is stored, which may be
 * null.
 */
package com.facebook.internal;

/** Chartboost provider: interstitial and banner. */
public class ChartboostProvider extends BaseProvider {
    public static ChartboostProvider instance;

    public static ChartboostProvider getInstance() {
        if (instance == null) {
            instance = new ChartboostProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        // With allowInstance false this only returns the existing adapter, or null if none was
        // made.
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new ChartboostInterstitial(activity, container);
        }
        return interstitialAdapter;
    }

    @Override
    public AdRequestBase getBannerAdapter(boolean allowInstance) {
        // The banner adapter is made once and kept in the base field.
        if (bannerAdapter == null && allowInstance) {
            bannerAdapter = new ChartboostBannerAdapter(activity, container);
        }
        return bannerAdapter;
    }
}
