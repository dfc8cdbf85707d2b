/*
 * Loads and shows an interstitial through the AlxInterstitialAD SDK: loadBid validates the entry,
 * builds a new SDK ad and reports its price as the bid, and the listener forwards load, click,
 * show and close events to the base adapter. load makes no request; it only replays the outcome of
 * the last bid load, so loadBid must run first.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.rixengine.api.AlxInterstitialAD;
import com.rixengine.api.AlxInterstitialADListener;

public class AlxInterstitialAdapter extends AdAdapter {

    public AlxInterstitialAD interstitialAd;

    public AlxInterstitialAdapter(Activity activity, RelativeLayout bannerContainer) {
        super(activity, bannerContainer);
    }

    /**
     * Clears the loaded flag and load state, which isAdReady and load both read.
     */
    @Override
    public void resetState() {
        adLoaded = false;
        loadState = 0;
    }

    /**
     * Ready needs all three: an ad object, the SDK reporting it ready, and the adLoaded flag; an
     * ad the SDK no longer reports ready counts as not ready.
     */
    @Override
    public boolean isAdReady() {
        if (interstitialAd != null && interstitialAd.isReady() && adLoaded) {
            return true;
        }
        return false;
    }

    @Override
    public void loadBid(AdInfoData adIdData, AdCallback callback) {
        // Early exits run in this order: a disabled adapter fails, an ad already available
        // succeeds without reloading, and a missing entry or empty id fails, all before callback
        // and adInfo are replaced.
        if (disabled) {
            callback.onFailure(this);
            return;
        }
        if (isAdAvailable()) {
            callback.onSuccess(this);
            return;
        }
        if (adIdData == null || TextUtils.isEmpty(adIdData.getAdId())) {
            callback.onFailure(this);
            return;
        }
        this.callback = callback;
        this.adInfo = adIdData;
        onLoadStart();
        adLoaded = false;

        // The ad id must split into at least four parts; only the fourth, the ad unit id, is used
        // here.
        final String[] data = splitAdId(4, adIdData.getAdId());
        if (data == null || data.length < 4) {
            onAdFailed();
            return;
        }
        final String adUnitId = data[3];
        if (TextUtils.isEmpty(adUnitId)) {
            onAdFailed();
            return;
        }
        // Any earlier ad is destroyed before a new one is created, so at most one SDK ad is held.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new AlxInterstitialAD();
        interstitialAd.load(activity, adUnitId, new AlxInterstitialADListener() {
            @Override
            public void onInterstitialAdLoadFail(int errorCode, String errorMsg) {
                reportFailure(adUnitId);
                reportLoadError(AlxInterstitialAD.class.getName(), errorCode, errorMsg);
            }

            @Override
            public void onInterstitialAdLoaded() {
                // Reports the SDK price, which reportEcpm stores as the entry's bidding price, then
                // takes it from adInfo as this adapter's bid.
                reportEcpm(adUnitId, interstitialAd.getPrice());
                bidPrice = adInfo.biddingPrice;
                onAdLoaded();
            }

            @Override
            public void onInterstitialAdVideoStart() {

            }

            @Override
            public void onInterstitialAdVideoError(int errorCode, String errorMsg) {

            }

            @Override
            public void onInterstitialAdVideoEnd() {

            }

            @Override
            public void onInterstitialAdClicked() {
                onAdClicked();
            }

            @Override
            public void onInterstitialAdShow() {
                onAdShown();
            }

            @Override
            public void onInterstitialAdClose() {
                onAdClosed();
            }
        });
    }

    @Override
    public void load(AdInfoData adInfo, AdLoadListener listener) {
        if (shouldSkipLoad(adInfo, listener)) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }

        // loadState 1 reports loaded; any other value reports failure.
        if (loadState == 1) {
            onAdLoaded();
        } else {
            onAdFailed();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void showAd(Object[] args) {
        super.showAd(args);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // The bidding and charging reports are sent right after show is called; with no
                // ready ad the show fails and onAdFailed also runs.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.show(activity);
                    interstitialAd.reportBiddingUrl();
                    interstitialAd.reportChargingUrl();
                } else {
                    onAdFailed();
                    notifyShowFailed();
                }

            }
        });
    }
}
