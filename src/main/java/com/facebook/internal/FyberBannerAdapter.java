/*
 * Loads a Fyber ad spot for the id that slotToLoad picks and binds its view into the banner slot
 * on show. FyberSpot owns the spot, takes its events and passes them to this adapter. Show needs a
 * ready spot, or it reports a failure.
 */
package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Banner adapter for Fyber ad spots ("appId|spotId"): show binds the spot's view into bannerSlot(). */
public class FyberBannerAdapter extends BaseBannerAdapter {
    public final FyberSpot spot = new FyberSpot(this);

    public FyberBannerAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        String spotId = slotToLoad(adInfo, options);
        if (spotId != null) {
            // Each request destroys the previous spot, so a later show binds the new ad.
            spot.request(spotId);
        }
    }

    @Override
    public void show(Object... args) {
        super.show(args);
        runOnMain(() -> {
            if (spot.isReady()) {
                // bind only acts once per loaded spot, so a repeated show just shows the slot
                // again.
                spot.bind(bannerSlot());
                // The first show argument is passed as text, or "none" when there is none.
                attachAndShow(activity, bannerSlot(), args != null && args.length > 0 ? String.valueOf(args[0]) : "none");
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
