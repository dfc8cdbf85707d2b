// Stand-in for the PubMatic OpenWrap SDK (no ad server here): show() reports opened, the reward, then closed.
package com.pubmatic.sdk.rewardedad;

import android.content.Context;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBFullScreenAd;
import com.pubmatic.sdk.openwrap.core.POBReward;

/**
 * Clicks, app leaving and expiry never happen here, so those listener methods are never called.
 */
public class POBRewardedAd extends POBFullScreenAd {
    public static class POBRewardedAdListener {
        public void onAdReceived(POBRewardedAd ad) {
        }

        public void onAdFailedToLoad(POBRewardedAd ad, POBError error) {
        }

        public void onAdFailedToShow(POBRewardedAd ad, POBError error) {
        }

        public void onAdOpened(POBRewardedAd ad) {
        }

        public void onReceiveReward(POBRewardedAd ad, POBReward reward) {
        }

        public void onAdClosed(POBRewardedAd ad) {
        }

        public void onAdClicked(POBRewardedAd ad) {
        }

        public void onAppLeaving(POBRewardedAd ad) {
        }

        public void onAdExpired(POBRewardedAd ad) {
        }
    }

    private POBRewardedAdListener listener;

    private POBRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public void setListener(POBRewardedAdListener listener) {
        this.listener = listener;
    }

    /**
     * Context, publisher id and profile id are ignored here; only the unit id is kept.
     */
    public static POBRewardedAd getRewardedAd(Context context, String publisherId, int profileId, String adUnitId) {
        return new POBRewardedAd(adUnitId);
    }

    @Override
    protected void failedToLoad(POBError error) {
        if (listener != null) listener.onAdFailedToLoad(this, error);
    }

    @Override
    protected void received() {
        if (listener != null) listener.onAdReceived(this);
    }

    @Override
    protected void failedToShow(POBError error) {
        if (listener != null) listener.onAdFailedToShow(this, error);
    }

    @Override
    protected void shown() {
        if (listener == null) return;
        listener.onAdOpened(this);
        // The reward is an empty object here, unlike the SDK's, which carries a currency type and
        // amount.
        listener.onReceiveReward(this, new POBReward());
        listener.onAdClosed(this);
    }

    @Override
    protected void dropListener() {
        listener = null;
    }
}
