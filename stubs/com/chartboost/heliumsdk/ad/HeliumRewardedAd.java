// Stand-in for the Chartboost Helium SDK (no ad server here): loads as the interstitial does;
// show() reports shown, impression, the reward, then closed.
package com.chartboost.heliumsdk.ad;

public class HeliumRewardedAd extends HeliumInterstitialAd {
    private final HeliumRewardedAdListener listener;

    public HeliumRewardedAd(String placementName, HeliumRewardedAdListener listener) {
        super(placementName, listener);
        this.listener = listener;
    }

    @Override
    void shown(String placementName) {
        listener.didReceiveReward(placementName, "");
    }
}
