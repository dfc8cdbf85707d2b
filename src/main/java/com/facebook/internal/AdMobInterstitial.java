/*
 * Wraps a Google Mobile Ads interstitial behind the AdAdapter contract. loadAd starts an
 * asynchronous load on the UI thread. loadCallback either stores the returned ad in interstitialAd
 * or clears it on failure. show attaches fullScreenCallback just before displaying the ad. Both
 * callbacks turn SDK events into the base class's notify methods, so a load must have succeeded
 * before show can display anything, and release drops the held ad.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobInterstitial extends AdAdapter {

    /**
     * Null until a load succeeds, and set back to null after a load failure, a show failure or
     * release; show treats null as nothing to display.
     */
    public InterstitialAd interstitialAd;
    public InterstitialAdLoadCallback loadCallback = new InterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(InterstitialAd ad) {
            interstitialAd = ad;
            handleLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // An error code of 3 also marks the current AdInfoData as noFill before the failure is
            // reported.
            if (3 == error.getCode()) {
                getCurrentAd().noFill = true;
            }
            interstitialAd = null;
            handleLoadFailure();
            reportLoadError(InterstitialAd.class.getName(), error.getCode(), error.getMessage());
        }
    };
    public FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {

        @Override
        public void onAdClicked() {
            handleClicked();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            handleDismissed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            handleShowFailure();
            reportShowError(InterstitialAd.class.getName(), error.getCode(), error.getMessage());
            // Cleared after the failure is reported, so a later show reports a load failure
            // instead of trying this ad again.
            interstitialAd = null;
        }

        @Override
        public void onAdShowedFullScreenContent() {
            handleShown();
        }

    };

    public AdMobInterstitial(Activity activity, RelativeLayout adContainer) {
        super(activity, adContainer);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdListener listener) {
        // An invalid request, a missing activity or an empty ad id returns without any callback,
        // so the listener hears nothing for these requests.
        if (isInvalidRequest(adInfo, listener) || activity == null) {
            return;
        }
        if (TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }
        // InterstitialAd.load is posted to the UI thread, and its result arrives later through
        // loadCallback.
        activity.runOnUiThread(() -> InterstitialAd.load(activity, adInfo.getAdId(), AdRequestFactory.createRequest(), loadCallback));
    }

    @Override
    public void show(Object[] args) {
        super.show(args);
        postToUi(() -> {
            if (interstitialAd != null) {
                // The callback is set on each show because it belongs to the specific loaded ad
                // object rather than to this adapter.
                interstitialAd.setFullScreenContentCallback(fullScreenCallback);
                interstitialAd.show(activity);
            } else {
                // With no loaded ad, a load failure is reported instead of showing.
                notifyLoadFailed();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        interstitialAd = null;
    }

    private void handleLoaded() {
        notifyLoaded();
    }

    private void handleClicked() {
        notifyClicked();
    }

    private void handleDismissed() {
        notifyClosed();
    }

    private void reportShowError(String source, int code, String message) {
        super.reportError(source, code, message);
    }

    private void handleShown() {
        notifyShown();
    }

    private void handleShowFailure() {
        notifyLoadFailed();
    }

    private void handleLoadFailure() {
        notifyLoadFailed();
    }

    private void reportLoadError(String source, int code, String message) {
        super.reportError(source, code, message);
    }

    private AdInfoData getCurrentAd() {
        return adInfo;
    }
}
