package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

/**
 * Open ad for sg.bigo splash ads. A load keeps the delivered ad, and show plays it on the main
 * thread.
 */
public class BigoOpenAd extends AdAdapter {
    public BigoOpenAd(Activity activity, RelativeLayout adMobLayout) {
        super(activity, adMobLayout);
    }

    public SplashAd splashAd;
    public AdInteractionListener interactionListener = new AdInteractionListener() {
        @Override
        public void onAdError(AdError adError) {
            notifyShowFailed();
        }

        @Override
        public void onAdImpression() {
            notifyAdShown();
        }

        @Override
        public void onAdClicked() {
            notifyAdClicked();
        }

        @Override
        public void onAdOpened() {
        }

        @Override
        public void onAdClosed() {
            notifyAdClosed();
        }
    };

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        if (shouldSkipLoad(adInfo, options)) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }
        // The ad ID is split into two fields, and the second one is the slot ID.
        String slotId = parseParams(2, this.adInfo.getAdId())[1];
        if (TextUtils.isEmpty(slotId)) {
            notifyAdFailed();
            return;
        }
        SplashAdRequest request = new SplashAdRequest.Builder()
                .withSlotId(slotId)
                .build();
        SplashAdLoader loader = new SplashAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<SplashAd>() {
                    @Override
                    public void onAdLoaded(SplashAd ad) {
                        splashAd = ad;
                        splashAd.setAdInteractionListener(interactionListener);
                        notifyAdLoaded();
                    }

                    @Override
                    public void onError(AdError adError) {
                        if (adError.getCode() == AdError.ERROR_CODE_NO_FILL) {
                            BigoOpenAd.this.adInfo.noFill = true;
                        }
                        notifyAdFailed();
                        reportError("SplashAd", adError.getCode(), adError.getMessage());
                    }
                })
                .build();
        loader.loadAd(request);
    }

    @Override
    public void show(Object... p) {
        super.show(p);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (splashAd != null) {
                    splashAd.show();
                } else {
                    notifyAdFailed();
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (splashAd != null) {
            splashAd.destroy();
            splashAd = null;
        }
    }
}
