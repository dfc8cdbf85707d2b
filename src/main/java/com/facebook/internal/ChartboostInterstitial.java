/*
 * Loads and shows a Chartboost interstitial for a placement taken from the split ad id. A single
 * shared callback object turns Chartboost cache, show, click and dismiss events into notify calls.
 * loadAd creates a new Interstitial on each load and starts caching it, and show displays it only
 * when it is cached. reset recomputes the ready flag from the cache state on the UI thread.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ads.Interstitial;
import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class ChartboostInterstitial extends AdAdapter {

    /**
     * Every Interstitial this adapter creates reuses this callback, so events from all of them
     * arrive here.
     */
    public InterstitialCallback callback = new InterstitialCallback() {
        @Override
        public void onAdRequestedToShow(ShowEvent showEvent) {

        }

        @Override
        public void onAdLoaded(CacheEvent event, CacheError error) {
            if (error == null) {
                handleLoaded();
            } else {
                // A NO_AD_FOUND code also sets noFill on the current AdInfoData; the error is
                // reported with code 0 and the error's string form.
                if (error.getCode() == CacheError.Code.NO_AD_FOUND) {
                    getCurrentAd().noFill = true;
                }
                handleLoadFailed();
                reportError(Chartboost.class.getName(), 0, error.toString());
            }
        }

        @Override
        public void onAdShown(ShowEvent showEvent, ShowError showError) {
            // Fires with showError set when the show failed.
            if (showError != null) {
                notifyShowFailed();
            } else {
                handleShown();
            }
        }

        @Override
        public void onAdClicked(ClickEvent clickEvent, ClickError clickError) {
            handleClicked();
        }

        @Override
        public void onAdDismiss(DismissEvent dismissEvent) {
            handleDismissed();
        }

        @Override
        public void onImpressionRecorded(ImpressionEvent impressionEvent) {

        }
    };
    public Interstitial interstitial;
    public String placementId;

    public ChartboostInterstitial(Activity activity, RelativeLayout adContainer) {
        super(activity, adContainer);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdListener listener) {
        // An invalid request, a missing activity or an empty ad id returns without notifying; an
        // empty placement id reports a load failure.
        if (isInvalidRequest(adInfo, listener) || activity == null) {
            return;
        }

        if (TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }

        // The placement id is the third part of the configured ad id
        String[] params = splitAdId(3, this.adInfo.getAdId());
        placementId = params[2];
        if (TextUtils.isEmpty(placementId)) {
            notifyLoadFailed();
            return;
        }

        // Each load replaces the previous Interstitial object with a new one for the current
        // placement.
        interstitial = new Interstitial(placementId, callback, null);
        interstitial.cache();
    }

    @Override
    public void show(Object[] args) {
        super.show(args);
        postToUi(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null && interstitial.isCached()) {
                    interstitial.show();
                } else {
                    // If the interstitial is not cached at show time, both a load failure and a
                    // show failure are reported.
                    handleNotCached();
                }
            }
        });
    }

    @Override
    public void reset() {
        super.reset();
        // The readiness check runs later on the UI thread, so ready has not changed yet when reset
        // returns; it becomes true only with a placement id and a cached interstitial.
        postToUi(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(getPlacementId())
                        && interstitial != null
                        && interstitial.isCached()) {
                    setReady(true);
                } else {
                    setReady(false);
                }
            }
        });
    }

    private void handleNotCached() {
        notifyLoadFailed();
        notifyShowFailed();
    }

    private void handleClicked() {
        notifyClicked();
    }

    private void handleDismissed() {
        notifyClosed();
    }

    private void handleLoaded() {
        notifyLoaded();
    }

    private void handleLoadFailed() {
        notifyLoadFailed();
    }

    private void handleShown() {
        notifyShown();
    }

    private String getPlacementId() {
        return placementId;
    }

    private boolean setReady(boolean ready) {
        return this.ready = ready;
    }

    private AdInfoData getCurrentAd() {
        return adInfo;
    }
}
