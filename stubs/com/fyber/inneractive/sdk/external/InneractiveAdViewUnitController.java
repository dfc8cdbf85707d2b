// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): bindView puts the spot's ad view into the given layout and reports the impression on the
// main looper; a tap on the ad view reports a click.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class InneractiveAdViewUnitController extends InneractiveUnitController {
    private InneractiveAdViewEventsListener eventsListener;

    public void setEventsListener(InneractiveAdViewEventsListener listener) {
        eventsListener = listener;
    }

    public void bindView(ViewGroup layout) {
        final InneractiveAdSpot spot = adSpot;
        View adView = new FrameLayout(layout.getContext());
        adView.setOnClickListener(v -> {
            if (eventsListener != null) {
                eventsListener.onAdClicked(spot);
            }
        });
        layout.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventsListener != null) {
                eventsListener.onAdImpression(spot);
            }
        });
    }
}
