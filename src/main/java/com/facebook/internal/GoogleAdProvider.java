/*
 * Lazily created single provider whose only adapter is the Google Ad Manager interstitial, built
 * once on a request that allows it.
 */
package com.facebook.internal;

/** Google Ad Manager provider: interstitial. */
public class GoogleAdProvider extends BaseProvider {
    public static GoogleAdProvider instance;

    public static GoogleAdProvider getInstance() {
        if (instance == null) {
            instance = new GoogleAdProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        // Returns null while none exists and allowInstance is false.
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new InterstitialAdGoogleManager(activity, container);
        }
        return interstitialAdapter;
    }
}
