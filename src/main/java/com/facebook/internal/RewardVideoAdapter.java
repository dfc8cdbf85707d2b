/*
 * Adapts a Bigo rewarded video to the rewarded adapter base. loadAd takes the slot ID from the ad
 * ID and builds a request and a loader. The load listener stores the ad, attaches the interaction
 * listener and signals loaded. show plays the stored ad on the main thread, and the interaction
 * listener forwards click, close, impression and reward.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class RewardVideoAdapter extends BaseRewardedAdapter {
    public RewardVideoAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }
    public RewardVideoAd rewardVideoAd;
    /**
     * Opening and display errors are ignored; an impression counts as shown.
     */
    public RewardAdInteractionListener rewardListener = new RewardAdInteractionListener() {

        @Override
        public void onAdOpened() {}

        @Override
        public void onAdClicked() {
            notifyAdClicked();
        }

        @Override
        public void onAdClosed() {
            notifyAdClosed();
        }

        @Override
        public void onAdImpression() {
            notifyAdShown();
        }

        @Override
        public void onAdRewarded() {
            notifyRewarded();
        }

        @Override
        public void onAdError(AdError adError) {

        }
    };
    @Override
    public void destroy() {
        super.destroy();
        // The SDK ad is destroyed and the reference cleared, so a later show fails.
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }
    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        if (shouldSkipLoad(adInfo, options)) {
            return;
        }
        // A missing activity or empty ad ID returns without any notification.
        if (activity == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }
        // The slot ID is the second parsed field; an empty one fails the load.
        String []params = parseParams(2, this.adInfo.getAdId());
        String slotId = params[1];
        if (TextUtils.isEmpty(slotId)) {
            notifyAdFailed();
            return;
        }

        RewardVideoAdRequest request = new RewardVideoAdRequest.Builder()
                .withSlotId(slotId)
                .build();

        RewardVideoAdLoader loader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onAdLoaded(RewardVideoAd ad) {
                        // The loaded ad is kept for show and gets the interaction listener before
                        // loaded is signalled.
                        rewardVideoAd = ad;
                        rewardVideoAd.setAdInteractionListener(rewardListener);
                        notifyAdLoaded();
                    }

                    @Override
                    public void onError(AdError adError) {
                        // Only ERROR_CODE_NO_FILL marks the placement as no-fill. Every error still
                        // reports a load failure.
                        if (adError.getCode() == AdError.ERROR_CODE_NO_FILL) {
                            adInfo.noFill = true;
                        }
                        notifyAdFailed();
                    }
                })
                .build();
        loader.loadAd(request);
    }
    @Override
    public void show(Object... args) {
        super.show(args);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Only checks that an ad was stored; without one, a load failure is signalled.
                if (rewardVideoAd != null) {
                    rewardVideoAd.show();
                } else {
                    notifyAdFailed();
                }
            }
        });
    }
}
