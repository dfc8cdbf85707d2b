/*
 * Lazily created single provider with a PubMatic interstitial adapter and a bidding rewarded
 * adapter. Each getter builds its adapter once when allowInstance is true and otherwise returns
 * the stored value.
 */
package com.facebook.internal;

/** PubMatic OpenWrap provider with client-side bidding: interstitial and rewarded. */
public class PubmaticBidProvider extends BaseProvider {
    public static PubmaticBidProvider instance;

    public static PubmaticBidProvider getInstance() {
        if (instance == null) {
            instance = new PubmaticBidProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        // Null comes back while none exists and allowInstance is false.
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new PubmaticInterstitialAdapter(activity, container);
        }
        return interstitialAdapter;
    }

    @Override
    public AdRequestBase getRewardedAdapter(boolean allowInstance) {
        // The rewarded adapter here is RewardedAdPubMatic, unlike the non-bidding provider's.
        if (rewardedAdapter == null && allowInstance) {
            rewardedAdapter = new RewardedAdPubMatic(activity, container);
        }
        return rewardedAdapter;
    }
}
