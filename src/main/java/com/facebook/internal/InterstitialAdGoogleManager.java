/*
 * Loads and shows a Google Ad Manager interstitial for the ad unit id in adInfo. fetchAd starts
 * the load on the UI thread. loadCallback keeps the loaded ad, or records a no-fill and reports
 * the error. display attaches fullScreenCallback before showing, so click, open, close and
 * show-failure events reach the base class; a show failure or release clears the kept ad.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class InterstitialAdGoogleManager extends InterstitialAdapterBase {
    public AdManagerInterstitialAd adManagerAd;

    public InterstitialAdGoogleManager(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void fetchAd(AdInfoData adInfo, AdShowListener showListener) {
        if (checkRequest(adInfo, showListener)) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }
        // The load is posted to the UI thread, and its result arrives through loadCallback.
        activity.runOnUiThread(() -> AdManagerInterstitialAd.load(activity, adInfo.getAdId(), AdRequestFactory.createRequest(), loadCallback));
    }

    @Override
    public void display(Object[] args) {
        super.display(args);
        runOnMain(() -> {
            if (adManagerAd != null) {
                // The content callback is set just before show, so each shown ad reports its
                // events through fullScreenCallback.
                adManagerAd.setFullScreenContentCallback(fullScreenCallback);
                adManagerAd.show(activity);
            } else {
                // With nothing loaded, both the load failure and the show failure are signalled.
                notifyFailed();
                notifyShowFailed();
            }
        });
    }

    public AdManagerInterstitialAdLoadCallback loadCallback = new AdManagerInterstitialAdLoadCallback() {
        @Override
        public void onAdLoaded(AdManagerInterstitialAd interstitialAd) {
            adManagerAd = interstitialAd;
            notifyLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            // error code 3: no fill
            if (3 == loadAdError.getCode()) {
                // Only code 3 marks noFill on the stored ad info; every other code is still
                // treated as a plain failure.
                adInfo.noFill = true;
            }
            adManagerAd = null;
            notifyFailed();
            // Errors are reported under the InterstitialAd class name.
            reportAdError(InterstitialAd.class.getName(), loadAdError.getCode(), loadAdError.getMessage());
        }
    };


    public FullScreenContentCallback fullScreenCallback = new FullScreenContentCallback() {
        @Override
        public void onAdClicked() {
            callOnClicked();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            notifyFailed();
            notifyShowFailed();
            reportAdError(InterstitialAd.class.getName(), adError.getCode(), adError.getMessage());
            // Clearing the ad after a show failure makes the next display fail instead of showing
            // it again.
            adManagerAd = null;
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            callOnClosed();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            callOnOpened();
        }
    };

    @Override
    public void release() {
        super.release();
        adManagerAd = null;
    }
}
