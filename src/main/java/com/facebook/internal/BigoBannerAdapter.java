package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.plugins.lib.base.Tools;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

/**
 * Banner adapter for sg.bigo banner ads; the banner view lives in a container this adapter adds,
 * hidden, to the ad layout and shows at the bottom.
 */
public class BigoBannerAdapter extends BaseBannerAdapter {
    public BigoBannerAdapter(Activity activity, RelativeLayout adMobLayout) {
        super(activity, adMobLayout);
    }

    public BannerAd bannerAd;
    public RelativeLayout bannerContainer;
    public AdInteractionListener interactionListener = new AdInteractionListener() {
        @Override
        public void onAdError(AdError adError) {
            reportError("BannerAd", adError.getCode(), adError.getMessage());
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
        // The container is built once: the shorter window side wide and 50 dp high.
        if (bannerContainer == null) {
            bannerContainer = new RelativeLayout(activity);
            int width = Math.min(Tools.getWindowSize(activity).width, Tools.getWindowSize(activity).height);
            bannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(width, Tools.dp2px(activity, 50)));
            bannerContainer.setVisibility(View.GONE);
            adContainer.addView(bannerContainer);
        }
        BannerAdRequest request = new BannerAdRequest.Builder()
                .withSlotId(slotId)
                .withAdSizes(AdSize.BANNER)
                .build();
        BannerAdLoader loader = new BannerAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<BannerAd>() {
                    @Override
                    public void onAdLoaded(BannerAd ad) {
                        // Each load replaces the container's contents with the new banner.
                        if (bannerAd != null) {
                            bannerAd.destroy();
                        }
                        bannerAd = ad;
                        bannerAd.setAdInteractionListener(interactionListener);
                        bannerContainer.removeAllViews();
                        bannerContainer.addView(bannerAd.adView(activity), new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        notifyAdLoaded();
                    }

                    @Override
                    public void onError(AdError adError) {
                        if (adError.getCode() == AdError.ERROR_CODE_NO_FILL) {
                            BigoBannerAdapter.this.adInfo.noFill = true;
                        }
                        notifyAdFailed();
                        reportError("BannerAd", adError.getCode(), adError.getMessage());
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
                if (bannerAd == null) {
                    notifyAdFailed();
                    return;
                }
                String position = p != null && p.length > 0 ? String.valueOf(p[0]) : "none";
                attachAndShow(activity, bannerContainer, position);
            }
        });
    }

    @Override
    public void hideBanner() {
        super.hideBanner();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (bannerContainer != null) {
                    bannerContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }
}
