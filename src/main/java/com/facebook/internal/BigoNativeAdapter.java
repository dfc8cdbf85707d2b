/*
 * Loads a Bigo native ad for the slot id that slotToLoad picks and, on show, builds a media view
 * inside the shared 300 x 250 dp container and registers the ad on it. BigoAd is the load listener
 * and holds the ad that show reads. A show without a held ad reports a failure. Release clears the
 * container through the base class and then destroys the ad.
 */
package com.facebook.internal;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.Collections;

import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

/** In-game (native) adapter for sg.bigo native ads ("appId|slotId"): show puts the ad's media view up. */
public class BigoNativeAdapter extends NativeAdapterBase {
    public final BigoAd<NativeAd> bigoAd = new BigoAd<>(this, "NativeAd");

    public BigoNativeAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        String slotId = slotToLoad(adInfo, options);
        if (slotId != null) {
            new NativeAdLoader.Builder().withAdLoadListener(bigoAd).build()
                    .loadAd(new NativeAdRequest.Builder().withSlotId(slotId).build());
        }
    }

    @Override
    public void show(Object... args) {
        super.show(args);
        runOnMain(() -> {
            if (bigoAd.ad == null) {
                notifyAdFailed();
                return;
            }
            // showContainer makes the container on first use and sets it visible each time.
            RelativeLayout container = showContainer();
            // Clearing first keeps a single media view in the container when show is repeated.
            container.removeAllViews();
            // A new media view is made for each show and filled by the registration below.
            MediaView mediaView = new MediaView(activity);
            container.addView(mediaView, new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The two nulls leave out the other views the call accepts, and only the media view is
            // listed as clickable.
            bigoAd.ad.registerViewForInteraction(container, mediaView, null, null,
                    Collections.singletonList(mediaView));
        });
    }

    @Override
    public void release() {
        super.release();
        bigoAd.destroy();
    }
}
