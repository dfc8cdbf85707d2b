/*
 * Lazily created single provider whose only adapter is the IronSource demand-only interstitial,
 * built once on a request that allows it.
 */
package com.facebook.internal;

/** IronSource demand-only provider: interstitial. */
public class IronSourceProvider extends BaseProvider {
    public static IronSourceProvider instance;

    public static IronSourceProvider getInstance() {
        if (instance == null) {
            instance = new IronSourceProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        // Returns null while none exists and allowInstance is false.
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new IronSourceDemandOnlyInterstitial(activity, container);
        }
        return interstitialAdapter;
    }
}
