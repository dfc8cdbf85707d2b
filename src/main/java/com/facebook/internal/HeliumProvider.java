/*
 * Lazily created single provider with a Helium interstitial adapter and a rewarded adapter. Each
 * getter builds its adapter once from the provider's activity and container when allowInstance is
 * true.
 */
package com.facebook.internal;

/** Chartboost Helium (bidding) provider: interstitial and rewarded. */
public class HeliumProvider extends BaseProvider {
    public static HeliumProvider instance;

    public static HeliumProvider getInstance() {
        if (instance == null) {
            instance = new HeliumProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        // Only created when none exists and creation is allowed; otherwise the stored value,
        // possibly null, is returned.
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new HeliumInterstitialAdapter(activity, container);
        }
        return interstitialAdapter;
    }

    @Override
    public AdRequestBase getRewardedAdapter(boolean allowInstance) {
        // Same rule for the rewarded slot, kept apart from the interstitial.
        if (rewardedAdapter == null && allowInstance) {
            rewardedAdapter = new RewardedAdHelium(activity, container);
        }
        return rewardedAdapter;
    }
}
