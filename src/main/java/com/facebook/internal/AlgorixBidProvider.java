/*
 * Singleton provider whose only adapter is an AlgoriX interstitial, built lazily from the stored
 * activity and container; with allowInstance false the getter returns the existing adapter or
 * null.
 */
package com.facebook.internal;

/** AlgoriX provider (bid names): interstitial. */
public class AlgorixBidProvider extends BaseProvider {
    public static AlgorixBidProvider instance;

    public static AlgorixBidProvider getInstance() {
        if (instance == null) {
            instance = new AlgorixBidProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new AlxInterstitialAdapter(activity, container);
        }
        return interstitialAdapter;
    }
}
