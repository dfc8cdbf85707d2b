/*
 * Loads and shows a Chartboost Helium rewarded ad whose placement is the third part of the ad id.
 * loadAd creates a HeliumRewardedAd with heliumListener and starts its load. A winning bid sets
 * the price, reports the eCPM and marks the ad loaded, while the cache, show and close callbacks
 * report errors or forward click, reward, open and close events. checkReady, fetchAd and display
 * each ask the SDK whether the ad is ready before relying on it.
 */
package com.facebook.internal;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.heliumsdk.ad.HeliumRewardedAd;
import com.chartboost.heliumsdk.ad.HeliumRewardedAdListener;

import java.util.HashMap;

public class RewardedAdHelium extends BaseRewardedAdapter {

    public HeliumRewardedAd heliumAd;
    public String placementId;

    public RewardedAdHelium(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadListener loadListener) {
        // Invalid input fails through the listener passed in, before that listener is stored.
        if (destroyed || adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            loadListener.onFailed(this);
            return;
        }

        // When isExpired is true the load stops here and the listener is told the ad is cached, so
        // no new Helium ad is created.
        if (isExpired()){
            loadListener.onCached(this);
            return;
        }
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        startFlow();
        sdkReady = false;
        // The placement is ids[2] of splitIds(3, ...).
        String[] ids = splitIds(3, this.adInfo.getAdId());
        placementId = ids[2];
        if (TextUtils.isEmpty(placementId)) {
            // An empty placement fails the request: reportError answers the load listener.
            reportError(placementId);
            return;
        }
        heliumAd = new HeliumRewardedAd(placementId, heliumListener);
        startFlow();
        heliumAd.load();
    }

    public HeliumRewardedAdListener heliumListener = new HeliumRewardedAdListener() {
        @Override
        public void didCache(String placementName, HeliumAdError heliumAdError) {
            if (null != heliumAdError) {
                reportError(placementId);
                reportAdError("HeliumRewardedAd", heliumAdError.code, heliumAdError.getMessage());
            } else {
                // A cache without error sets price to adInfo.biddingPrice, replacing any value set
                // earlier.
                price = adInfo.biddingPrice;
            }
        }

        @Override
        public void didReceiveWinningBid(String placementName, HashMap<String, String> bidInfo) {
            try {
                // The price string comes from the bid map, so a value of "1.25" gives 1.25 as the
                // reported eCPM. A missing key or a non-numeric value throws, and the catch
                // reports error code 1 instead of a load.
                price = Double.parseDouble(bidInfo.get("price"));
                reportEcpm(placementId, price);
                notifyLoaded();
            } catch (Exception e) {
                reportError(placementId);
                reportAdError("HeliumRewardedAd", 1, e.toString());
            }
        }

        @Override
        public void didClick(String placementName, HeliumAdError heliumAdError) {
            callOnClicked();
        }

        @Override
        public void didClose(String placementName, HeliumAdError heliumAdError) {
            if (null != heliumAdError) {
                reportAdError("HeliumRewardedAd", heliumAdError.code, heliumAdError.getMessage());
            }
            // callOnClosed is posted with a 1 ms delay on a Handler for the current thread, so it
            // runs after this SDK callback has returned.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    callOnClosed();
                }
            }, 1L);
        }

        @Override
        public void didReceiveReward(String placementName, String reward) {
            callOnRewarded();
        }

        @Override
        public void didRecordImpression(String placementName) {
        }

        @Override
        public void didShow(String placementName, HeliumAdError heliumAdError) {
            if (null != heliumAdError) {
                reportAdError("HeliumRewardedAd", heliumAdError.code, heliumAdError.getMessage());
                // A show error signals both a general failure and a show failure; only an
                // error-free show counts as opened.
                notifyFailed();
                notifyShowFailed();
            } else {
                callOnOpened();
            }
        }
    };

    @Override
    public void checkReady() {
        super.checkReady();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // sdkReady is set inside the main-thread runnable from readyToShow, and is false
                // when there is no ad.
                if (null != heliumAd && heliumAd.readyToShow())
                    sdkReady = true;
                else
                    sdkReady = false;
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
        // Only loadState 1 with an ad the SDK says is ready counts as loaded; anything else fails.
        if (loadState == 1) {
            if (heliumAd != null && heliumAd.readyToShow()) {
                notifyLoaded();
            } else {
                notifyFailed();
            }
        } else {
            notifyFailed();
        }
    }

    @Override
    public void display(Object[] args) {
        super.display(args);

        runOnMain(new Runnable() {
            @Override
            public void run() {
                // When the ad is missing or not ready, the reward flow is closed and the show
                // fails instead.
                if (null != heliumAd && heliumAd.readyToShow()) {
                    heliumAd.show();
                } else {
                    callOnRewardClosed();
                    notifyFailed();
                }
            }
        });
    }

    @Override
    public void destroyAd() {
        sdkReady = false;
        // loadState returns to 0, so a fetchAd before the next load fails.
        loadState = 0;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (null != heliumAd) {
                    heliumAd = null;
                }
            }
        });
    }

    @Override
    public void release() {
        super.release();
        heliumAd = null;
    }
}
