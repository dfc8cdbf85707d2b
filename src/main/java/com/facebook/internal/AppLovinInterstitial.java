/*
 * Loads and shows an AppLovin MAX interstitial, optionally after one Amazon bid request. requestAd
 * validates state and takes the ad unit from the split ad id. It then creates the
 * MaxInterstitialAd if none exists, installs a listener that maps MAX events to notify methods and
 * records revenue, and calls loadBidAndAd. loadAd only confirms an ad that requestAd already
 * loaded, and show displays it on the UI thread. The static firstBidRequest is shared by every
 * instance, so only the first instance to reach an initialized Amazon SDK with configured ids
 * sends a bid.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

public class AppLovinInterstitial extends AdAdapter {

    /**
     * Static, so the first bid request actually sent clears it for all instances, not just for
     * this adapter.
     */
    public static boolean firstBidRequest = true;
    public String adUnitId;
    public MaxInterstitialAd interstitialAd;

    public AppLovinInterstitial(Activity activity, RelativeLayout adContainer) {
        super(activity, adContainer);
    }

    @Override
    public void requestAd(AdInfoData adInfo, AdLoadListener listener) {
        // The checks run in order: disabled fails, an already loaded ad succeeds at once without a
        // new load, and a missing ad id fails; each one answers the listener synchronously.
        if (disabled) {
            listener.onFailure(this);
            return;
        }
        if (isAlreadyLoaded()) {
            listener.onSuccess(this);
            return;
        }
        if (adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            listener.onFailure(this);
            return;
        }
        this.loadListener = listener;
        this.adInfo = adInfo;
        resetState();
        ready = false;

        // The ad unit is element 1 of the split ad id; an empty one reports a load error and
        // returns without calling the listener.
        String[] params = splitAdId(2, adInfo.getAdId());
        adUnitId = params[1];
        if (TextUtils.isEmpty(adUnitId)) {
            notifyLoadError(adUnitId);
            return;
        }

        // Once created, the MAX ad object is reused across requests; creating it needs the
        // AppLovin SDK key and an activity, and the listener is told of failure if either is
        // missing.
        if (interstitialAd == null) {
            if (AppLovinManager.getInstance().getSdkKey() == null) {
                listener.onFailure(this);
                return;
            }
            if (activity == null) {
                listener.onFailure(this);
                return;
            }
            interstitialAd = new MaxInterstitialAd(adUnitId, AppLovinManager.getInstance().getSdkKey(), activity);
        }
        // Each request installs a fresh listener that replaces the previous one on the reused ad
        // object.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (ad != null) {
                    // Revenue is scaled by 1000 before it is tracked and stored, so a revenue of
                    // 0.0025 becomes 2.5.
                    reportRevenue(getAdUnitId(), ad.getRevenue() * 1000.0);
                    revenue = ad.getRevenue() * 1000.0;
                    adType = ad.getNetworkName();
                    handleLoaded();
                } else {
                    // A null ad in onAdLoaded is treated as an empty load and reported as a load
                    // failure.
                    reportEmptyLoad(getAdUnitId());
                    handleNoAd();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                if (ad != null) {
                    // Creative ids are captured only when MAX passes an ad; handleShown runs
                    // either way.
                    adSource = ad.getCreativeId();
                    unitId = ad.getAdReviewCreativeId();
                }
                handleShown();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                handleHidden();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                handleClicked();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                reportAdUnitError(getAdUnitId());
                handleLoadFailure();
                reportLoadError(MaxInterstitialAd.class.getName(), maxError.getCode(), maxError.getMessage());
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                reportShowError(MaxInterstitialAd.class.getName(), maxError.getCode(), maxError.getMessage());
                handleShowFailure();
            }
        });
        resetState();
        loadBidAndAd();
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdListener listener) {
        // Needs adUnitId from an earlier requestAd; without it, or while the ad is not ready, the
        // method returns without notifying.
        if (isInvalidRequest(adInfo, listener)
                || activity == null
                || TextUtils.isEmpty(adUnitId)) {
            return;
        }

        if (isReady()) {
            notifyLoaded();
        }
    }

    // Only the first load asks Amazon for a bid before loading the MAX ad
    public final void loadBidAndAd() {
        // A bid is tried only while firstBidRequest is set and both the Amazon slot id and app id
        // are configured; otherwise the MAX load starts directly.
        if (firstBidRequest && !TextUtils.isEmpty(AdSettings.amazonSlotId)
                && !TextUtils.isEmpty(AdSettings.amazonAppId)) {
            // If the Amazon SDK is not initialized yet, the flag stays set, so a later load can
            // still try the bid.
            if (!AdRegistration.isInitialized()) {
                interstitialAd.loadAd();
                return;
            }
            firstBidRequest = false;
            DTBAdRequest adRequest = new DTBAdRequest();
            adRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(AdSettings.amazonSlotId));
            // Either outcome of the bid is passed to MAX as a local extra parameter, and the MAX
            // load starts only after the bid callback.
            adRequest.loadAd(new DTBAdCallback() {
                @Override
                public void onFailure(AdError adError) {
                    interstitialAd.setLocalExtraParameter("amazon_ad_error", adError);
                    interstitialAd.loadAd();
                }

                @Override
                public void onSuccess(DTBAdResponse adResponse) {
                    interstitialAd.setLocalExtraParameter("amazon_ad_response", adResponse);
                    interstitialAd.loadAd();
                }
            });
        } else {
            interstitialAd.loadAd();
        }
    }

    @Override
    public boolean isReady() {
        // Requires both the SDK's own readiness and the adapter's ready flag, which requestAd
        // clears when a new load begins.
        return interstitialAd != null && interstitialAd.isReady() && ready;
    }

    @Override
    public void show(Object[] args) {
        super.show(args);
        postToUi(new Runnable() {
            @Override
            public void run() {
                // SDK readiness is checked again on the UI thread at show time; if the ad is not
                // ready, both a load failure and a show failure are reported.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    interstitialAd.showAd();
                } else {
                    handleNotReady();
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        interstitialAd = null;
    }


    private void reportEmptyLoad(String placementId) {
        notifyLoadError(placementId);
    }

    private void handleNoAd() {
        notifyLoadFailed();
    }

    private void handleLoadFailure() {
        notifyLoadFailed();
    }

    private void reportAdUnitError(String adUnitId) {
        notifyLoadError(adUnitId);
    }

    private void reportShowError(String source, int code, String message) {
        super.reportError(source, code, message);
    }

    private void handleShown() {
        notifyShown();
    }

    private void handleShowFailure() {
        notifyShowFailed();
    }

    private void handleClicked() {
        notifyClicked();
    }

    private void handleHidden() {
        notifyClosed();
    }

    private void handleLoaded() {
        notifyLoaded();
    }

    private void reportLoadError(String source, int code, String message) {
        super.reportError(source, code, message);
    }

    private void handleNotReady() {
        notifyLoadFailed();
        notifyShowFailed();
    }

    private void reportRevenue(String unitId, double revenue) {
        super.trackRevenue(unitId, revenue);
    }
}
