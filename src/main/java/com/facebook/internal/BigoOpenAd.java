/*
 * Loads a Bigo splash ad for the slot id that slotToLoad picks, with the shared BigoAd as listener
 * and holder of the ad. Show plays it on the main thread, or reports a failure when none is held.
 * Release destroys it after the base release.
 */
package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

/** Open ad for sg.bigo splash ads ("appId|slotId"); show plays the loaded ad. */
public class BigoOpenAd extends AdAdapter {
    public final BigoAd<SplashAd> bigoAd = new BigoAd<>(this, "SplashAd");

    public BigoOpenAd(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        String slotId = slotToLoad(adInfo, options);
        // A null slot id means no request is made.
        if (slotId != null) {
            new SplashAdLoader.Builder().withAdLoadListener(bigoAd).build()
                    .loadAd(new SplashAdRequest.Builder().withSlotId(slotId).build());
        }
    }

    @Override
    public void show(Object... args) {
        super.show(args);
        // The ad is checked on the main thread when the task runs.
        runOnMain(() -> {
            if (bigoAd.ad != null) {
                bigoAd.ad.show();
            } else {
                notifyAdFailed();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        bigoAd.destroy();
    }
}
