/*
 * Singleton provider offering only an interstitial adapter, built on the first getter call that
 * allows it and reused until removeAdapter or reset drops it.
 */
package com.facebook.internal;

/** AlgoriX provider: interstitial. */
public class AlgorixProvider extends BaseProvider {
    public static AlgorixProvider instance;

    public static AlgorixProvider getInstance() {
        if (instance == null) {
            instance = new AlgorixProvider();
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
