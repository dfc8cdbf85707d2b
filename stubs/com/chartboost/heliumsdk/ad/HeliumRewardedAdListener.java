// Stand-in for the Chartboost Helium SDK (no ad server here): rewarded events, the interstitial's
// and the reward.
package com.chartboost.heliumsdk.ad;

public interface HeliumRewardedAdListener extends HeliumInterstitialAdListener {
    void didReceiveReward(String placementName, String reward);
}
