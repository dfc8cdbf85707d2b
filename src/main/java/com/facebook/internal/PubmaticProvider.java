/*
 * Lazily created single provider whose only adapter is the PubMatic rewarded adapter, built once
 * on a request that allows it.
 */
package com.facebook.internal;

/** PubMatic OpenWrap provider without bidding: rewarded. */
public class PubmaticProvider extends BaseProvider {
    public static PubmaticProvider instance;

    public static PubmaticProvider getInstance() {
        if (instance == null) {
            instance = new PubmaticProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getRewardedAdapter(boolean allowInstance) {
        // Returns null while none exists and allowInstance is false.
        if (rewardedAdapter == null && allowInstance) {
            rewardedAdapter = new PubmaticRewardedAdapter(activity, container);
        }
        return rewardedAdapter;
    }
}
