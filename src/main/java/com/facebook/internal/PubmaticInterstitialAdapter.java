/*
 * Adapts a PubMatic OpenWrap interstitial to the bidding flow. loadAdWithCallback builds the
 * interstitial from the three ID fields and starts a load, and the bid listener reports the bid
 * price or a failure. After the auction, loadAd tells the SDK to go on loading the ad, while
 * onAuctionLost reports a client-side loss and destroys it. The interstitial listener maps load,
 * open, close, click and failures to the base notifications.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.pubmatic.sdk.common.POBError;
import com.pubmatic.sdk.openwrap.core.POBBid;
import com.pubmatic.sdk.openwrap.core.POBBidEvent;
import com.pubmatic.sdk.openwrap.core.POBBidEventListener;
import com.pubmatic.sdk.openwrap.interstitial.POBInterstitial;

public class PubmaticInterstitialAdapter extends AdAdapter {
    public PubmaticInterstitialAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }
    public POBInterstitial interstitial;
    public POBInterstitial.POBVideoListener videoListener = new POBInterstitial.POBVideoListener() {

        @Override
        public void onVideoPlaybackCompleted(POBInterstitial pobInterstitial) {

        }
    };

    public POBBidEventListener bidListener = new POBBidEventListener() {
        @Override
        public void onBidReceived(POBBidEvent pobBidEvent, POBBid pobBid) {
            // Reports the SDK bid price under this adapter's ad ID.
            reportBid(getAdId(), pobBid.getPrice());
        }

        @Override
        public void onBidFailed(POBBidEvent pobBidEvent, POBError pobError) {
            reportFailure(getAdId());
        }
    };
    public POBInterstitial.POBInterstitialListener interstitialListener =
            new POBInterstitial.POBInterstitialListener() {
        @Override
        public void onAdReceived(POBInterstitial pobInterstitial) {
            // The received ad takes the placement's bidding price as bidPrice before load success
            // is signalled.
            bidPrice = adInfo.biddingPrice;
            notifyAdLoaded();
        }

        @Override
        public void onAdFailedToLoad(POBInterstitial pobInterstitial, POBError pobError) {
            notifyAdFailed();
            reportError("POBInterstitial", pobError.getErrorCode(),
                    pobError.getErrorMessage());
        }

        @Override
        public void onAdFailedToShow(POBInterstitial pobInterstitial, POBError pobError) {
            // A failed show is signalled only as a load failure, with the SDK error code reported.
            notifyAdFailed();
            reportError("POBInterstitial", pobError.getErrorCode(), pobError.getErrorMessage());
        }

        @Override
        public void onAdOpened(POBInterstitial pobInterstitial) {
            notifyAdShown();
        }

        @Override
        public void onAdClosed(POBInterstitial pobInterstitial) {
            notifyAdClosed();
        }

        @Override
        public void onAppLeaving(POBInterstitial pobInterstitial) {

        }

        @Override
        public void onAdExpired(POBInterstitial pobInterstitial) {

        }

        @Override
        public void onAdClicked(POBInterstitial pobInterstitial) {
            notifyAdClicked();
        }
    };
    @Override
    public void destroy() {
        super.destroy();
        if (interstitial != null) {
            interstitial.destroy();
            interstitial = null;
        }
    }
    @Override
    public void onAuctionLost() {
        // The SDK is told the bid lost the client-side auction; the ad is then destroyed on the
        // main thread.
        if (interstitial != null) {
            interstitial.proceedOnError(POBBidEvent.BidEventError.CLIENT_SIDE_AUCTION_LOSS);
        }
        ready = false;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (interstitial != null) {
                    interstitial.destroy();
                    interstitial = null;
                }
            }
        });
    }
    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        if (shouldSkipLoad(adInfo, options)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // Only continues a load already started by loadAdWithCallback; without an interstitial it
        // fails.
        if (interstitial != null) {
            interstitial.proceedToLoadAd();
        } else {
            notifyAdFailed();
        }
    }
    @Override
    public void updateReadyState() {
        super.updateReadyState();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Ready needs the SDK ready plus a bid that exists and has not expired.
                if (interstitial != null && interstitial.isReady() &&
                        interstitial.getBid() != null &&
                        !interstitial.getBid().isExpired()) {
                    ready = true;
                } else {
                    ready = false;
                }
            }
        });
    }
    @Override
    public void show(Object... args) {
        super.show(args);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Unlike updateReadyState, only isReady is checked here, and a missing ad signals
                // only a load failure.
                if (interstitial != null && interstitial.isReady()) {
                    interstitial.show();
                } else {
                    notifyAdFailed();
                }
            }
        });
    }

    @Override
    public void loadAdWithCallback(AdInfoData adInfo, AdLoadCallback callback) {
        // A destroyed adapter, a null info or an empty ad ID fails the callback at once.
        if (destroyed || adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            callback.onFailure(this);
            return;
        }
        // When isCached reports true, success is answered without a new load.
        if (isCached()) {
            callback.onSuccess(this);
            return;
        }
        resetLoad();
        loadCallback = callback;
        this.adInfo = adInfo;
        ready = false;
        // The ad ID has three fields: publisher ID, numeric profile ID, and ad unit ID.
        String []params = parseParams(3, adInfo.getAdId());
        String publisherId = params[0];
        // -1 marks a profile ID that is missing or not numeric. It rejects the load below.
        int profileId = -1;
        try {
            // For example "1234" gives 1234, while "abc" throws and leaves -1.
            profileId = Integer.valueOf(params[1]);
        } catch (Exception e) {

        }
        String adUnitId = params[2];
        if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(publisherId) || profileId == -1) {
            // A bad ID is reported under the full ad ID and also signals a load failure.
            reportFailure(this.adInfo.getAdId());
            notifyAdFailed();
            return;
        }
        // All three listeners are set before loadAd, so the bid and load callbacks reach this
        // adapter.
        interstitial = new POBInterstitial(activity, publisherId, profileId, adUnitId);
        interstitial.setListener(interstitialListener);
        interstitial.setBidEventListener(bidListener);
        interstitial.setVideoListener(videoListener);
        interstitial.loadAd();
    }
}
