// Stand-in for the Facebook Audience Network SDK (no ad server here): a native ad for a placement.
// loadAd answers on the main looper with the ad (an empty placement id gets no fill); registering
// its views reports the impression on the main looper, and a tap on a clickable view a click. Its
// texts come from the creative the ad server sends; none is sent here, so they are empty.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

public class NativeAd implements Ad {
    private final String placementId;
    private NativeAdListener listener;

    public NativeAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(placementId)) {
                listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE, "No fill"));
            } else {
                listener.onAdLoaded(this);
            }
        });
    }

    public String getAdHeadline() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
        for (View clickable : clickableViews) {
            clickable.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onAdClicked(this);
                }
            });
        }
        // The impression is reported whether or not the view is ever shown; the real SDK waits
        // until the ad is visible.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLoggingImpression(this);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
