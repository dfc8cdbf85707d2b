/*
 * Loads a Bigo interstitial for the slot id that slotToLoad picks, with the shared BigoAd as
 * listener and holder of the ad. Show plays that ad on the main thread, or reports a failure when
 * none is held. Release destroys it after the base release.
 */
package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

/** Interstitial adapter for sg.bigo interstitial ads ("appId|slotId"); show plays the loaded ad. */
public class BigoInterstitialAdapter extends AdAdapter {
    public final BigoAd<InterstitialAd> bigoAd = new BigoAd<>(this, "InterstitialAd");

    public BigoInterstitialAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        String slotId = slotToLoad(adInfo, options);
        // A null slot id means no request is made.
        if (slotId != null) {
            new InterstitialAdLoader.Builder().withAdLoadListener(bigoAd).build()
                    .loadAd(new InterstitialAdRequest.Builder().withSlotId(slotId).build());
        }
    }

    @Override
    public void show(Object... args) {
        super.show(args);
        // The ad is checked on the main thread when the task runs, not when show is called.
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
