package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Banner adapter for Fyber ad spots ("appId|spotId"): show binds the spot's view into bannerSlot(). */
public class FyberBannerAdapter extends BaseBannerAdapter {
    public final FyberSpot spot = new FyberSpot(this);

    public FyberBannerAdapter(Activity activity, RelativeLayout adMobLayout) {
        super(activity, adMobLayout);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        String spotId = slotToLoad(adInfo, options);
        if (spotId != null) {
            spot.request(spotId);
        }
    }

    @Override
    public void show(Object... p) {
        super.show(p);
        runOnMain(() -> {
            if (spot.isReady()) {
                spot.bind(bannerSlot());
                attachAndShow(activity, bannerSlot(), p != null && p.length > 0 ? String.valueOf(p[0]) : "none");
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
