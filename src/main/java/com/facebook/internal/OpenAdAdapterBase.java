/*
 * Runs Google's app-open ad for subclasses that supply the format code and type name. fetchAd
 * loads the ad on the UI thread, and the load callback stores it and notifies loaded or
 * load-failed. display attaches the content callback and shows the stored ad. Dismissal and show
 * failure clear the ad, so each loaded ad is shown at most once and the next display needs a new
 * fetch. Errors are reported under the subclass's type name.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * Open ad over Google's app-open ad: the load step loads it, show presents it, and its dismissal
 * goes to notifyClosed (which the open ads override). Subclasses give the format's code and type.
 */
public abstract class OpenAdAdapterBase extends AdRequestBase {
    /**
     * Set only by a successful load; cleared on load failure, dismissal, show failure and release.
     */
    public com.google.android.gms.ads.appopen.AppOpenAd appOpenAd;

    public OpenAdAdapterBase(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    public abstract String getAdCode();

    public abstract String getAdType();

    /**
     * A single callback object is kept as a field and reused for every load.
     */
    public com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback openAdLoadCallback =
            new com.google.android.gms.ads.appopen.AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdLoaded(com.google.android.gms.ads.appopen.AppOpenAd ad) {
            appOpenAd = ad;
            notifyLoaded();
        }

        @Override
        public void onAdFailedToLoad(LoadAdError error) {
            // Code 3 is no fill.
            if (3 == error.getCode()) {
                // The no-fill mark is set before notifyLoadFailed runs, so the failure notice sees
                // it.
                adInfo.noFill = true;
            }
            // Clearing here keeps a stale ad from an earlier load from being shown after a failed
            // reload.
            appOpenAd = null;
            notifyLoadFailed();
            // The error is reported after the failure notice, with the SDK's code and message.
            reportError(getAdType(), error.getCode(), error.getMessage());
        }
    };

    public FullScreenContentCallback contentCallback = new FullScreenContentCallback() {
        @Override
        public void onAdShowedFullScreenContent() {
            notifyShown();
        }

        @Override
        public void onAdClicked() {
            notifyClicked();
        }

        @Override
        public void onAdDismissedFullScreenContent() {
            // Cleared before notifyClosed, so anything that runs from the close sees no ad left to
            // show.
            appOpenAd = null;
            notifyClosed();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError error) {
            // A failed show also drops the ad, so the next display reports a load failure until a
            // new fetch succeeds.
            appOpenAd = null;
            notifyShowFailed();
            reportError(getAdType(), error.getCode(), error.getMessage());
        }
    };

    @Override
    public void fetchAd(final AdInfoData adInfo, AdShowListener listener) {
        // A true result from checkRequest, a null activity or an empty ad id ends the call with no
        // load and no callback from it.
        if (checkRequest(adInfo, listener) || activity == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }
        // The load is posted to the UI thread with a request from AdRequestFactory; the result
        // arrives through openAdLoadCallback.
        postToUi(() -> com.google.android.gms.ads.appopen.AppOpenAd.load(activity, adInfo.getAdId(),
                AdRequestFactory.createRequest(), openAdLoadCallback));
    }

    @Override
    public void display(Object[] args) {
        super.display(args);
        postToUi(() -> {
            if (appOpenAd != null) {
                // The callback is set before show so that the shown, clicked and dismissed events
                // reach this adapter.
                appOpenAd.setFullScreenContentCallback(contentCallback);
                appOpenAd.show(activity);
            } else {
                // Showing with no stored ad is reported as a load failure, not a show failure.
                notifyLoadFailed();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // Only the reference is dropped; the SDK object itself is not told.
        appOpenAd = null;
    }
}
