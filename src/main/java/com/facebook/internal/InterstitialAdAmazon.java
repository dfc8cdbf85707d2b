/*
 * Runs an Amazon interstitial whose slot id is the second part of the ad id. A successful bid
 * leaves its bid info in bidInfo for fetchAd and reports an eCPM looked up in PricePointTable.
 * adListener maps creative load, failure, click, open and close events to the base class
 * notifications. display, destroyAd and release show or drop the interstitial.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdInterstitialListener;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.SDKUtilities;

/**
 * Amazon interstitial: loadAd runs the bid and stores the winning bid, fetchAd then loads the
 * creative for that bid.
 */
public class InterstitialAdAmazon extends InterstitialAdapterBase {
    public DTBAdInterstitial interstitialAd;
    public String bidInfo;

    public InterstitialAdAmazon(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadListener loadListener) {
        // These failures go straight to the listener passed in, because the stored loadListener
        // has not been replaced yet.
        if (destroyed || adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            loadListener.onFailed(this);
            return;
        }
        this.loadListener = loadListener;
        this.adInfo = adInfo;
        startFlow();
        sdkReady = false;
        // The slot id is ids[1] of splitIds(2, ...); when it is empty the load fails through the
        // stored listener.
        String[] ids = splitIds(2, adInfo.getAdId());
        String slotId = ids[1];
        if (TextUtils.isEmpty(slotId)) {
            notifyFailed();
            return;
        }
        DTBAdRequest adRequest = new DTBAdRequest();
        adRequest.setSizes(new DTBAdSize.DTBInterstitialAdSize(slotId));
        adRequest.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                reportError(slotId);
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                try {
                    String pricePoint = SDKUtilities.getPricePoint(dtbAdResponse);
                    // The SDK price point is mapped to a price through PricePointTable; a point
                    // missing from the table gives null and leaves the eCPM at 0.0.
                    Double price = PricePointTable.pricePoints.get(pricePoint);
                    // bidInfo is kept whatever the price lookup gives, so fetchAd can still load
                    // this bid.
                    bidInfo = SDKUtilities.getBidInfo(dtbAdResponse);
                    double ecpm = 0.0;
                    // The table price is used unless the ad is expired and the price is zero or
                    // less. For example, an expired ad with price 0.0 reports an eCPM of 0.0.
                    if (null != price && (!isExpired() || !(0.0 >= price))) {
                        ecpm = price;
                        InterstitialAdAmazon.this.adInfo = adInfo;
                    }
                    reportEcpm(slotId, ecpm);
                    // The stored price comes from adInfo.biddingPrice, not from the eCPM just
                    // reported.
                    InterstitialAdAmazon.this.price = InterstitialAdAmazon.this.adInfo.biddingPrice;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void fetchAd(AdInfoData adInfo, AdShowListener showListener) {
        if (checkRequest(adInfo, showListener)) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }

        // Without the bid info of a successful bid there is nothing to fetch, so the request fails
        // at once.
        if (TextUtils.isEmpty(bidInfo)) {
            notifyFailed();
            return;
        }
        prepareLoad();
        // The listener passed here settles the fetch: onAdLoaded marks it loaded and onAdFailed
        // fails it.
        interstitialAd = new DTBAdInterstitial(activity, adListener);
        interstitialAd.fetchAd(bidInfo);
    }

    /**
     * Initialized with the object, so it exists before fetchAd first hands it to the SDK.
     * Leave-application and impression events are not forwarded.
     */
    public DTBAdInterstitialListener adListener = new DTBAdInterstitialListener() {
        @Override
        public void onAdLoaded(View view) {
            notifyLoaded();
        }

        @Override
        public void onAdFailed(View view) {
            notifyFailed();
        }

        @Override
        public void onAdClicked(View view) {
            callOnClicked();
        }

        @Override
        public void onAdLeftApplication(View view) {
        }

        @Override
        public void onAdOpen(View view) {
            callOnOpened();
        }

        @Override
        public void onAdClosed(View view) {
            callOnClosed();
        }

        @Override
        public void onImpressionFired(View view) {
        }
    };

    @Override
    public void display(Object[] args) {
        super.display(args);

        // super.display runs first; without a fetched interstitial the request fails instead of
        // showing.
        if (interstitialAd != null) {
            interstitialAd.show();
        } else {
            notifyFailed();
        }
    }

    @Override
    public void destroyAd() {
        sdkReady = false;
        // sdkReady drops at once, while the interstitial reference is cleared later on the main
        // thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (interstitialAd != null) {
                    interstitialAd = null;
                }
            }
        });
    }


    @Override
    public void release() {
        super.release();
        // Unlike destroyAd, release clears the reference directly on the calling thread.
        interstitialAd = null;
    }
}
