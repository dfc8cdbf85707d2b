// Stand-in for the AlgoriX (RixEngine) SDK (no ad server here): load delivers an ad for the unit id on the main looper, its price 0 (no auction runs here);
// show reports shown, video start and end, then closed.
package com.rixengine.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class AlxInterstitialAD {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AlxInterstitialADListener listener;
    private boolean ready;

    public void load(Context context, String adUnitId, AlxInterstitialADListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId)) {
                this.listener.onInterstitialAdLoadFail(1, "No fill");
            } else {
                ready = true;
                this.listener.onInterstitialAdLoaded();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public double getPrice() {
        return 0.0;
    }

    /**
     * The activity is ignored here; the real SDK shows the ad over it.
     */
    public void show(Activity activity) {
        ready = false;
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            listener.onInterstitialAdShow();
            listener.onInterstitialAdVideoStart();
            listener.onInterstitialAdVideoEnd();
            listener.onInterstitialAdClose();
        });
    }

    // The bidding (win) and charging notices go to the ad server; there is none here.
    public void reportBiddingUrl() {
    }

    public void reportChargingUrl() {
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
