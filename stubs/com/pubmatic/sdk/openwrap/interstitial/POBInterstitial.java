// Stand-in for the PubMatic OpenWrap SDK (no ad server here): show() reports opened, then closed.
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBFullScreenAd;

/**
 * Clicks, app leaving and expiry never happen here, so those listener methods are never called.
 */
public class POBInterstitial extends POBFullScreenAd {
    public static class POBInterstitialListener {
        public void onAdReceived(POBInterstitial ad) {
        }

        public void onAdFailedToLoad(POBInterstitial ad, POBError error) {
        }

        public void onAdFailedToShow(POBInterstitial ad, POBError error) {
        }

        public void onAdOpened(POBInterstitial ad) {
        }

        public void onAdClosed(POBInterstitial ad) {
        }

        public void onAdClicked(POBInterstitial ad) {
        }

        public void onAppLeaving(POBInterstitial ad) {
        }

        public void onAdExpired(POBInterstitial ad) {
        }
    }

    public static class POBVideoListener {
        public void onVideoPlaybackCompleted(POBInterstitial ad) {
        }
    }

    private POBInterstitialListener listener;

    /**
     * Context, publisher id and profile id are ignored here; only an empty unit id makes a load
     * fail.
     */
    public POBInterstitial(Context context, String publisherId, int profileId, String adUnitId) {
        super(adUnitId);
    }

    public void setListener(POBInterstitialListener listener) {
        this.listener = listener;
    }

    // Video playback events would come from a video creative; none plays here.
    public void setVideoListener(POBVideoListener listener) {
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
        listener.onAdClosed(this);
    }

    @Override
    protected void dropListener() {
        listener = null;
    }
}
