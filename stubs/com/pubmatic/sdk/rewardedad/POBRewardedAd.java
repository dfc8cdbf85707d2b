// Stand-in for the PubMatic OpenWrap SDK (no ad server here): loadAd answers on the main looper.
// With a bid event listener it first reports the bid (price 0) and waits for proceedToLoadAd;
// otherwise the ad is received at once. show() reports opened, the reward, then closed.
package com.pubmatic.sdk.rewardedad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.core.POBReward;

public class POBRewardedAd implements POBBidEvent {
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

    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private POBRewardedAdListener listener;
    private POBBidEventListener bidEventListener;
    private POBBid bid;
    private boolean ready;

    private POBRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static POBRewardedAd getRewardedAd(Context context, String publisherId, int profileId, String adUnitId) {
        return new POBRewardedAd(adUnitId);
    }

    public void setListener(POBRewardedAdListener listener) {
        this.listener = listener;
    }

    public void setBidEventListener(POBBidEventListener listener) {
        this.bidEventListener = listener;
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
            listener.onReceiveReward(this, new POBReward());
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
