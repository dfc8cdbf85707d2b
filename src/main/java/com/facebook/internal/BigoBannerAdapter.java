/*
 * Loads a Bigo banner for the slot id that slotToLoad picks and shows it inside the banner slot.
 * The BigoAd object does two jobs: it is the loader's listener, and it holds the ad that show
 * reads. Show does its view work on the main thread and reports a failure when no ad is held
 * there. Release runs the base release and then destroys the Bigo ad.
 */
package com.facebook.internal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

/** Banner adapter for sg.bigo banner ads ("appId|slotId"): show puts the ad's view in bannerSlot(). */
public class BigoBannerAdapter extends BaseBannerAdapter {
    /**
     * Passed to every loader as its listener; show reads its ad field and release destroys it.
     */
    public final BigoAd<BannerAd> bigoAd = new BigoAd<>(this, "BannerAd");

    public BigoBannerAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        // With a null slot id no loader is built, so this call brings no Bigo callback.
        String slotId = slotToLoad(adInfo, options);
        if (slotId != null) {
            // A new loader is built for each load, asking only for the standard banner size.
            new BannerAdLoader.Builder().withAdLoadListener(bigoAd).build()
                    .loadAd(new BannerAdRequest.Builder().withSlotId(slotId).withAdSizes(AdSize.BANNER).build());
        }
    }

    @Override
    public void show(Object... args) {
        super.show(args);
        // The null check runs on the main thread with the view work, so it sees the ad as it is
        // when the task runs.
        runOnMain(() -> {
            if (bigoAd.ad == null) {
                notifyAdFailed();
                return;
            }
            // The view of a newly loaded ad replaces the one in the slot.
            View view = bigoAd.ad.adView(activity);
            // Only a view with no parent is added, since addView throws for a view that already
            // has one; a repeated show of the same ad leaves it in place.
            if (view.getParent() == null) {
                bannerSlot().removeAllViews();
                bannerSlot().addView(view, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // The first show argument is passed on as text, so args {5} gives "5"; with no
            // arguments it is "none".
            attachAndShow(activity, bannerSlot(), args != null && args.length > 0 ? String.valueOf(args[0]) : "none");
        });
    }

    @Override
    public void release() {
        super.release();
        bigoAd.destroy();
    }
}
