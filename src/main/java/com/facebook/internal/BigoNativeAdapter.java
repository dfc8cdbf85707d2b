package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.plugins.lib.base.Tools;

import java.util.Collections;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;

/**
 * In-game (native) adapter for sg.bigo native ads. Show puts the ad's media view in a container
 * centred on the ad layout; releasing the ad takes it off the screen.
 */
public class BigoNativeAdapter extends AdAdapter {
    public BigoNativeAdapter(Activity activity, RelativeLayout adMobLayout) {
        super(activity, adMobLayout);
    }

    public NativeAd nativeAd;
    public RelativeLayout nativeContainer;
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
        NativeAdRequest request = new NativeAdRequest.Builder()
                .withSlotId(slotId)
                .build();
        NativeAdLoader loader = new NativeAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<NativeAd>() {
                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        nativeAd = ad;
                        nativeAd.setAdInteractionListener(interactionListener);
                        notifyAdLoaded();
                    }

                    @Override
                    public void onError(AdError adError) {
                        if (adError.getCode() == AdError.ERROR_CODE_NO_FILL) {
                            BigoNativeAdapter.this.adInfo.noFill = true;
                        }
                        notifyAdFailed();
                        reportError("NativeAd", adError.getCode(), adError.getMessage());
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
                if (nativeAd == null) {
                    notifyAdFailed();
                    return;
                }
                // A 300 x 250 dp slot in the middle of the ad layout holds the ad's media view.
                if (nativeContainer == null) {
                    nativeContainer = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            Tools.dp2px(activity, 300), Tools.dp2px(activity, 250));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    nativeContainer.setLayoutParams(params);
                    adContainer.addView(nativeContainer);
                }
                nativeContainer.removeAllViews();
                MediaView mediaView = new MediaView(activity);
                nativeContainer.addView(mediaView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                nativeContainer.setVisibility(View.VISIBLE);
                nativeAd.registerViewForInteraction(nativeContainer, mediaView, null, null,
                        Collections.<View>singletonList(mediaView));
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (nativeContainer != null) {
                    nativeContainer.removeAllViews();
                    nativeContainer.setVisibility(View.GONE);
                }
            }
        });
    }
}
