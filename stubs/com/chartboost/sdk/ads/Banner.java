// Stand-in for the Chartboost SDK (no ad server here): a banner View; cache() delivers an ad for
// the location on the main looper; show() reports requested, shown, then the impression.
package com.chartboost.sdk.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;

public class Banner extends FrameLayout {
    public enum BannerSize {
        STANDARD
    }

    private final String location;
    private final BannerCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean cached;

    // mediation: the mediation info the SDK takes; unused here.
    public Banner(Context context, String location, BannerSize size, BannerCallback callback, Object mediation) {
        super(context);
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
        handler.post(() -> {
            ShowEvent event = new ShowEvent();
            if (!cached) {
                callback.onAdShown(event, new ShowError(ShowError.Code.NO_CACHED_AD));
                return;
            }
            // No creative is added to this view; only the callbacks stand for the show.
            callback.onAdRequestedToShow(event);
            callback.onAdShown(event, null);
            callback.onImpressionRecorded(new ImpressionEvent());
        });
    }

    public void detach() {
        cached = false;
    }
}
