// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): the reward of a full-screen ad.
package com.fyber.inneractive.sdk.external;

public interface InneractiveFullScreenAdRewardedListener {
    void onAdRewarded(InneractiveAdSpot adSpot);
}
