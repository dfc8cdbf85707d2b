// Stand-in for the PubMatic OpenWrap SDK (no ad server here): what its interstitial and rewarded ads
// share. loadAd answers on the main looper; with a bid event listener it first reports the bid
// (price 0) and waits for proceedToLoadAd, otherwise the ad is received at once.
package com.pubmatic.sdk.openwrap.core;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pubmatic.sdk.common.POBError;

public abstract class POBFullScreenAd implements POBBidEvent {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private POBBidEventListener bidEventListener;
    private POBBid bid;
    private boolean ready;

    protected POBFullScreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // The calls of the ad's own listener.
    protected abstract void failedToLoad(POBError error);

    protected abstract void received();

    protected abstract void failedToShow(POBError error);

    protected abstract void shown();

    protected abstract void dropListener();

    public void setBidEventListener(POBBidEventListener listener) {
        this.bidEventListener = listener;
    }

    /**
     * Only an empty ad unit id fails here; a real request can also get no fill.
     */
    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (bidEventListener != null) {
                    bidEventListener.onBidFailed(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
                }
                failedToLoad(new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
                return;
            }
            bid = new POBBid();
            if (bidEventListener != null) {
                bidEventListener.onBidReceived(this, bid);
            } else {
                receive();
            }
        });
    }

    @Override
    public void proceedToLoadAd() {
        handler.post(this::receive);
    }

    // The app dropped the bid (e.g. it lost the auction); the ad is not loaded.
    @Override
    public void proceedOnError(BidEventError error) {
        bid = null;
    }

    private void receive() {
        if (bid == null) {
            return;
        }
        ready = true;
        received();
    }

    public POBBid getBid() {
        return bid;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ads never expire here, so onAdExpired is never called.
     */
    public void show() {
        final boolean wasReady = ready;
        ready = false;
        handler.post(() -> {
            if (!wasReady) {
                failedToShow(new POBError(POBError.NO_ADS_AVAILABLE, "Ad not ready"));
            } else {
                shown();
            }
        });
    }

    public void destroy() {
        ready = false;
        bid = null;
        bidEventListener = null;
        dropListener();
    }
}
