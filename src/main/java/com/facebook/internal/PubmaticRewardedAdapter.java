/*
 * Loads and shows a rewarded ad through the PubMatic SDK: load parses publisher, profile and ad
 * unit ids from the entry's ad id, creates the POBRewardedAd and attaches the listener field,
 * which forwards SDK events to the base rewarded adapter. showAd shows the ad on the UI thread if
 * it is ready.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

public class PubmaticRewardedAdapter extends BaseRewardedAdapter {

    public POBRewardedAd rewardedAd;

    public PubmaticRewardedAdapter(Activity activity, RelativeLayout bannerContainer) {
        super(activity, bannerContainer);
    }


    @Override
    public void load(AdInfoData adIdData, AdLoadListener listener) {
        if (shouldSkipLoad(adIdData, listener)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // The id splits into three parts: publisher id, numeric profile id and ad unit id. A
        // profile part that does not parse as an integer leaves profileId at -1, so, like an empty
        // publisher or unit id, it is reported through reportFailure and onAdFailed.
        final String[] data = splitAdId(3, adInfo.getAdId());
        String publisherId = data[0];
        int profileId = -1;
        try {
            profileId = Integer.valueOf(data[1]);
        } catch (Exception e) {

        }
        final String adUnitId = data[2];
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(publisherId) || profileId == -1) {
            reportFailure(adInfo.getAdId());
            onAdFailed();
            return;
        }

        rewardedAd = POBRewardedAd.getRewardedAd(activity, publisherId, profileId, adUnitId);
        // this.listener names the POBRewardedAd listener field below, not the AdLoadListener
        // parameter of the same name.
        rewardedAd.setListener(this.listener);
        rewardedAd.loadAd();
    }

    public POBRewardedAd.POBRewardedAdListener listener = new POBRewardedAd.POBRewardedAdListener() {
        @Override
        public void onReceiveReward(POBRewardedAd rewardedAd, POBReward reward) {
            onRewarded();
        }

        @Override
        public void onAdOpened(POBRewardedAd rewardedAd) {
            onAdShown();
        }

        @Override
        public void onAdClicked(POBRewardedAd rewardedAd) {
            PubmaticRewardedAdapter.this.onAdClicked();
        }

        @Override
        public void onAdFailedToLoad(POBRewardedAd rewardedAd, POBError error) {
            // NO_ADS_AVAILABLE is recorded as no fill on the ad info before the failure is
            // reported.
            if (error.getErrorCode() == POBError.NO_ADS_AVAILABLE) {
                adInfo.noFill = true;
            }
            onAdFailed();
            reportLoadError("POBRewardedAd", error.getErrorCode(), error.getErrorMessage());
        }

        @Override
        public void onAdClosed(POBRewardedAd rewardedAd) {
            PubmaticRewardedAdapter.this.onAdClosed();
        }

        // A show failure calls onShowFailed and logs the error, without the onAdFailed call that
        // showAd's not-ready path makes.
        @Override
        public void onAdFailedToShow(POBRewardedAd rewardedAd, POBError error) {

            onShowFailed();
            reportLoadError("POBRewardedAd", error.getErrorCode(), error.getErrorMessage());
        }

        @Override
        public void onAdReceived(POBRewardedAd rewardedAd) {
            onAdLoaded();
        }

        @Override
        public void onAdExpired(POBRewardedAd rewardedAd) {

        }

        @Override
        public void onAppLeaving(POBRewardedAd rewardedAd) {

        }
    };


    @Override
    public void destroy() {
        super.destroy();
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }

    @Override
    public void showAd(Object[] args) {
        super.showAd(args);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                // With no ready ad the show fails at once and the adapter also reports failure.
                if (rewardedAd != null && rewardedAd.isReady()) {
                    rewardedAd.show();
                } else {
                    onShowFailed();
                    onAdFailed();
                }
            }
        });

    }

}
