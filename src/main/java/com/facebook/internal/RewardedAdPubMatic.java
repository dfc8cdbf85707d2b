/*
 * Runs a PubMatic OpenWrap rewarded ad in two steps. loadAd builds a POBRewardedAd from the
 * publisher, profile and ad unit parsed out of the ad id, and starts the bid, which bidListener
 * reports as a price or an error. fetchAd then calls proceedToLoadAd, so that rewardedListener can
 * set the price and mark the ad loaded. display shows the ad when the SDK says it is ready, and
 * destroyAd and release destroy the SDK ad.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.core.POBReward;
import com.pubmatic.sdk.rewardedad.POBRewardedAd;

public class RewardedAdPubMatic extends BaseRewardedAdapter {

    public RewardedAdPubMatic(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    public POBRewardedAd rewardedAd;

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadListener loadListener) {
        if (destroyed || adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            loadListener.onFailed(this);
            return;
        }

        // An expired ad answers onCached and returns without a new request.
        if (isExpired()){
            loadListener.onCached(this);
            return;
        }
        startFlow();
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        sdkReady = false;
        // The ad id parts are the publisher, a numeric profile and the ad unit, in that order.
        String[] ids = splitIds(3, adInfo.getAdId());
        String publisher = ids[0];
        int profile = -1;
        try {
            // A profile that is not an integer stays -1, which the check below treats as invalid.
            // So a non-numeric profile fails the load just like an empty publisher or ad unit.
            profile = Integer.valueOf(ids[1]);
        } catch (Exception ignored) {
        }
        String adUnit = ids[2];
        if (TextUtils.isEmpty(adUnit) || TextUtils.isEmpty(publisher) || -1 == profile) {
            // A bad ad id is reported in full, and the load then fails through the stored
            // listener.
            reportError(this.adInfo.getAdId());
            notifyFailed();
            return;
        }

        rewardedAd = POBRewardedAd.getRewardedAd(activity, publisher, profile, adUnit);
        // Both listeners are attached before loadAd, so the bid and ad events of this load reach
        // them.
        rewardedAd.setListener(rewardedListener);
        rewardedAd.setBidEventListener(bidListener);

        rewardedAd.loadAd();
    }

    public POBBidEventListener bidListener = new POBBidEventListener() {
        @Override
        public void onBidReceived(POBBidEvent pobBidEvent, POBBid pobBid) {
            // The reported eCPM is the bid's own price, under the name from getAdSourceName.
            reportEcpm(getAdSourceName(), pobBid.getPrice());
        }

        @Override
        public void onBidFailed(POBBidEvent pobBidEvent, POBError pobError) {
            reportError(getAdSourceName());
        }
    };

    public final void setReady(boolean ready) {
    }

    @Override
    public void checkReady() {
        super.checkReady();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // sdkReady follows the SDK ready state and is updated on the main thread.
                if (null != rewardedAd && rewardedAd.isReady()) {
                    sdkReady = true;
                } else {
                    sdkReady = false;
                }
            }
        });
    }

    @Override
    public void fetchAd(AdInfoData adInfo, AdShowListener showListener) {
        if (checkRequest(adInfo, showListener)) {
            return;
        }
        if (activity == null) {
            return;
        }
        if (null != rewardedAd) {
            // proceedToLoadAd continues from the bid started in loadAd; its outcome arrives
            // through onAdReceived or onAdFailedToLoad.
            rewardedAd.proceedToLoadAd();
        } else {
            notifyFailed();
            // With no ad built by loadAd, the fetch fails and is reported with code 0.
            reportAdError("POBRewardedAd", 0, "proceedToLoadAd");
        }
    }

    @Override
    public void display(Object[] args) {
        super.display(args);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (null != rewardedAd && rewardedAd.isReady()) {
                    rewardedAd.show();
                } else {
                    callOnRewardClosed();
                    notifyFailed();
                }
            }
        });
    }

    public POBRewardedAd.POBRewardedAdListener rewardedListener = new POBRewardedAd.POBRewardedAdListener() {
        @Override
        public void onAdReceived(POBRewardedAd pobRewardedAd) {
            // The stored price is the bid price of the received ad.
            price = pobRewardedAd.getBid().getPrice();
            notifyLoaded();
        }

        @Override
        public void onAdFailedToLoad(POBRewardedAd pobRewardedAd, POBError pobError) {
            notifyFailed();
            reportAdError("POBRewardedAd", pobError.getErrorCode(), pobError.getErrorMessage());
        }

        @Override
        public void onAppLeaving(POBRewardedAd pobRewardedAd) {
        }

        @Override
        public void onAdExpired(POBRewardedAd pobRewardedAd) {
        }

        @Override
        public void onAdClicked(POBRewardedAd pobRewardedAd) {
            callOnClicked();
        }

        @Override
        public void onAdClosed(POBRewardedAd pobRewardedAd) {
            callOnClosed();
        }

        @Override
        public void onAdFailedToShow(POBRewardedAd pobRewardedAd, POBError pobError) {
            // A show failure closes the reward flow and reports the error, but does not call
            // notifyFailed.
            callOnRewardClosed();
            reportAdError("POBRewardedAd", pobError.getErrorCode(), pobError.getErrorMessage());
        }

        @Override
        public void onAdOpened(POBRewardedAd pobRewardedAd) {
            setReady(true);
            callOnOpened();
        }

        @Override
        public void onReceiveReward(POBRewardedAd pobRewardedAd, POBReward pobReward) {
            callOnRewarded();
        }
    };

    @Override
    public void destroyAd() {
        setReady(false);
        sdkReady = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (null != rewardedAd) {
                    // On the main thread the SDK ad is destroyed as well as dropped, after
                    // sdkReady has already been cleared.
                    rewardedAd.destroy();
                    rewardedAd = null;
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // release destroys the ad on the calling thread rather than posting to the main thread.
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
    }
}
