package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

/**
 * Interstitial adapter for sg.bigo interstitial ads. A load keeps the delivered ad, and show plays
 * it on the main thread.
 */
public class BigoInterstitialAdapter extends AdAdapter {
    public BigoInterstitialAdapter(Activity activity, RelativeLayout adMobLayout) {
        super(activity, adMobLayout);
    }

    public InterstitialAd interstitialAd;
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
        InterstitialAdRequest request = new InterstitialAdRequest.Builder()
                .withSlotId(slotId)
                .build();
        InterstitialAdLoader loader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<InterstitialAd>() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setAdInteractionListener(interactionListener);
                        notifyAdLoaded();
                    }

                    @Override
                    public void onError(AdError adError) {
                        if (adError.getCode() == AdError.ERROR_CODE_NO_FILL) {
                            BigoInterstitialAdapter.this.adInfo.noFill = true;
                        }
                        notifyAdFailed();
                        reportError("InterstitialAd", adError.getCode(), adError.getMessage());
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
                if (interstitialAd != null) {
                    interstitialAd.show();
                } else {
                    notifyAdFailed();
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
