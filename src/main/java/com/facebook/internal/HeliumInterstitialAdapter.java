/*
 * Adapts a Helium bidding interstitial. loadAdWithCallback reads the placement ID and starts a
 * load, and the listener reports the winning bid price and signals loaded, or reports a failure.
 * The auction is then settled: onAuctionLost drops the ad and resets state, while loadAd only
 * answers from the current state and the ad's readiness. show and updateReadyState both check
 * readyToShow on the main thread.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAd;
import com.chartboost.heliumsdk.ad.HeliumInterstitialAdListener;

import java.util.HashMap;

public class HeliumInterstitialAdapter extends AdAdapter {

    public HeliumInterstitialAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    public HeliumInterstitialAd interstitialAd;
    public String placementId;
    public HeliumInterstitialAdListener adListener = new HeliumInterstitialAdListener() {
        @Override
        public void didCache(String placementName, HeliumAdError heliumAdError) {
            if (heliumAdError != null) {
                reportFailure(placementId);
                reportError("HeliumInterstitialAd", heliumAdError.code,
                        heliumAdError.getMessage());
            } else {
                // A successful cache copies the placement's bidding price into bidPrice.
                bidPrice = adInfo.biddingPrice;
            }
        }

        @Override
        public void didShow(String placementName, HeliumAdError heliumAdError) {
            if (heliumAdError != null) {
                reportError("HeliumInterstitialAd", heliumAdError.code,
                        heliumAdError.getMessage());
                notifyAdFailed();
                notifyShowFailed();
            } else {
                notifyAdShown();
            }
        }

        @Override
        public void didRecordImpression(String placementName) {

        }

        @Override
        public void didClick(String placementName, HeliumAdError heliumAdError) {
            notifyAdClicked();
        }

        @Override
        public void didClose(String placementName, HeliumAdError heliumAdError) {
            // An error on close is reported, but the close is always notified.
            if (heliumAdError != null) {
                reportError("HeliumInterstitialAd", heliumAdError.code,
                        heliumAdError.getMessage());
            }
            notifyAdClosed();
        }

        @Override
        public void didReceiveWinningBid(String placementName, HashMap<String, String> bidInfo) {
            try {
                // The price comes from the bid map's price entry, e.g. "1.25" is reported as 1.25;
                // a missing or non-numeric price throws and becomes a failure with a bidError
                // report.
                reportBid(adInfo.getAdId(), Double.parseDouble(bidInfo.get("price")));
                notifyAdLoaded();
            } catch (Exception e) {
                reportFailure(placementId);
                reportError("HeliumInterstitialAd", 1, "bidError");
            }
        }
    };
    @Override
    public void onAuctionLost() {
        // Readiness and state are cleared at once; the ad reference is dropped later on the main
        // thread.
        ready = false;
        state = 0;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                interstitialAd = null;
            }
        });
    }
    @Override
    public void destroy() {
        super.destroy();
        interstitialAd = null;
    }
    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        if (shouldSkipLoad(adInfo, options)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Loads are signalled only in state 1 with an ad ready to show; anything else fails.
        if (state == 1) {
            if (interstitialAd != null && interstitialAd.readyToShow()) {
                notifyAdLoaded();
            } else {
                notifyAdFailed();
            }
        } else {
            notifyAdFailed();
        }
    }

    @Override
    public void loadAdWithCallback(AdInfoData adInfo, AdLoadCallback callback) {
        // A destroyed adapter, a null info or an empty ad ID fails the callback immediately.
        if (destroyed || adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            callback.onFailure(this);
            return;
        }
        // When isCached reports true, success is answered without loading.
        if (isCached()) {
            callback.onSuccess(this);
            return;
        }
        this.loadCallback = callback;
        this.adInfo = adInfo;
        resetLoad();
        ready = false;
        // The placement ID is the third parsed field.
        String []params = parseParams(3, this.adInfo.getAdId());
        placementId = params[2];
        if (TextUtils.isEmpty(placementId)) {
            // An empty placement ID reports a failure and stops before any ad object is created.
            reportFailure(placementId);
            return;
        }
        // An existing ad object is reused and asked to load again.
        if (interstitialAd == null) {
            interstitialAd = new HeliumInterstitialAd(placementId, adListener);
        }
        interstitialAd.load();
    }
    @Override
    public void updateReadyState() {
        // ready follows readyToShow and is set on the main thread after the base update.
        super.updateReadyState();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.readyToShow()) {
                    ready = true;
                } else {
                    ready = false;
                }
            }
        });
    }
    @Override
    public void show(Object... args) {
        super.show(args);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null && interstitialAd.readyToShow()) {
                    interstitialAd.show();
                } else {
                    notifyAdFailed();
                    notifyShowFailed();
                }
            }
        });
    }
}
