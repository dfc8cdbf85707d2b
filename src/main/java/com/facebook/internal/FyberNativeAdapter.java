/*
 * Loads a Fyber ad spot for the id that slotToLoad picks and binds its view into the shared native
 * container on show. FyberSpot holds the spot and passes its events here. A show before the spot
 * is ready reports a failure.
 */
package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/** In-game (native) adapter for Fyber ad spots ("appId|spotId"): show binds the spot's view. */
public class FyberNativeAdapter extends NativeAdapterBase {
    public final FyberSpot spot = new FyberSpot(this);

    public FyberNativeAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        String spotId = slotToLoad(adInfo, options);
        if (spotId != null) {
            spot.request(spotId);
        }
    }

    @Override
    public void show(Object... args) {
        super.show(args);
        runOnMain(() -> {
            if (spot.isReady()) {
                // showContainer makes the container on first use and makes it visible; bind clears
                // it and adds the ad's view once.
                spot.bind(showContainer());
            } else {
                notifyAdFailed();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        spot.destroy();
    }
}
