// Stand-in for the Chartboost SDK (no ad server here): cache() delivers an ad for the location on
// the main looper; show() reports requested, shown, impression, then dismissed.
package com.chartboost.sdk.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.chartboost.sdk.callbacks.InterstitialCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.DismissEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

/**
 * Unlike the Chartboost SDK, which fetches a creative from its server and dismisses only when the
 * user closes the ad, any non-empty location caches here at once, and show() dismisses right after
 * the impression.
 */
public class Interstitial {
    private final String location;
    private final InterstitialCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cached;

    // mediation: the mediation info the SDK takes; unused here.
    public Interstitial(String location, InterstitialCallback callback, Object mediation) {
        this.location = location;
        this.callback = callback;
    }

    public void cache() {
        handler.post(() -> {
            if (TextUtils.isEmpty(location)) {
                callback.onAdLoaded(new CacheEvent(), new CacheError(CacheError.Code.NO_AD_FOUND));
            } else {
                cached = true;
                callback.onAdLoaded(new CacheEvent(), null);
            }
        });
    }

    public boolean isCached() {
        return cached;
    }

    public void show() {
        final boolean wasCached = cached;
        cached = false;
        handler.post(() -> {
            ShowEvent event = new ShowEvent();
            if (!wasCached) {
                callback.onAdShown(event, new ShowError(ShowError.Code.NO_CACHED_AD));
                return;
            }
            callback.onAdRequestedToShow(event);
            callback.onAdShown(event, null);
            callback.onImpressionRecorded(new ImpressionEvent());
            callback.onAdDismiss(new DismissEvent());
        });
    }
}
