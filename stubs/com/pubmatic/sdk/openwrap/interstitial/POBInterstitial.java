// Stand-in for the PubMatic OpenWrap SDK (no ad server here): loadAd answers on the main looper.
// With a bid event listener it first reports the bid (price 0) and waits for proceedToLoadAd;
// otherwise the ad is received at once. show() reports opened, then closed.
package com.pubmatic.sdk.openwrap.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;

public class POBInterstitial implements POBBidEvent {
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

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private POBInterstitialListener listener;
    private POBBidEventListener bidEventListener;
    private POBBid bid;
    private boolean ready;

    public POBInterstitial(Context context, String publisherId, int profileId, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(POBInterstitialListener listener) {
        this.listener = listener;
    }

    public void setBidEventListener(POBBidEventListener listener) {
        this.bidEventListener = listener;
    }

    // Video playback events would come from a video creative; none plays here.
    public void setVideoListener(POBVideoListener listener) {
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                if (bidEventListener != null) {
                    bidEventListener.onBidFailed(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
                }
                if (listener != null) {
                    listener.onAdFailedToLoad(this, new POBError(POBError.NO_ADS_AVAILABLE, "No ads available"));
                }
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
        if (listener != null) {
            listener.onAdReceived(this);
        }
    }

    public POBBid getBid() {
        return bid;
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        final boolean wasReady = ready;
        ready = false;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (!wasReady) {
                listener.onAdFailedToShow(this, new POBError(POBError.NO_ADS_AVAILABLE, "Ad not ready"));
                return;
            }
            listener.onAdOpened(this);
            listener.onAdClosed(this);
        });
    }

    public void destroy() {
        ready = false;
        bid = null;
        listener = null;
        bidEventListener = null;
    }
}
