// Stand-in for the AppLovin MAX SDK (no ad server here): loadAd delivers an ad for the unit id on
// the main looper; showAd reports displayed, then hidden.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

public class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAd ad;

    public MaxInterstitialAd(String adUnitId, String sdkKey, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    // Local extras (e.g. an Amazon bid) go to the mediated networks; none run here.
    public void setLocalExtraParameter(String key, Object value) {
    }

    public void loadAd() {
        handler.post(() -> {
            if (TextUtils.isEmpty(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
            } else {
                ad = new MaxAd();
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        final MaxAd shown = ad;
        ad = null;
        handler.post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(null, new MaxError(-23, "Ad not ready") /* MAX FULLSCREEN_AD_NOT_READY */);
                return;
            }
            // Nothing is displayed, so hidden follows at once rather than on the user's close.
            listener.onAdDisplayed(shown);
            listener.onAdHidden(shown);
        });
    }
}
