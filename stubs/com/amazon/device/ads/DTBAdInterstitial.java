// Stand-in for the Amazon Publisher Services SDK (no ad server here): fetchAd loads the creative of
// the bid on the main looper; show reports open, impression, then closed.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

public class DTBAdInterstitial {
    private final View adView;
    private final DTBAdInterstitialListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DTBAdInterstitial(Context context, DTBAdInterstitialListener listener) {
        this.adView = new View(context);
        this.listener = listener;
    }

    public void fetchAd(String bidInfo) {
        handler.post(() -> {
            if (TextUtils.isEmpty(bidInfo)) {
                listener.onAdFailed(adView);
            } else {
                listener.onAdLoaded(adView);
            }
        });
    }

    /**
     * Nothing is displayed, so closed follows at once rather than on the user's close.
     */
    public void show() {
        handler.post(() -> {
            listener.onAdOpen(adView);
            listener.onImpressionFired(adView);
            listener.onAdClosed(adView);
        });
    }
}
