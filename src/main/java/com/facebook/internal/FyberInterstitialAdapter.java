/*
 * Wraps one Fyber fullscreen ad spot as a rewarded adapter. loadAd parses the slot ID, replaces
 * any earlier spot and requests an ad, and the request listener turns success or failure into the
 * base notifications. show runs on the main thread, takes the controller the SDK selected,
 * attaches the event, video and reward listeners, and displays the ad. The shown flag links show,
 * dismissal and release: release tears the spot down only while the ad counts as shown.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;

public class FyberInterstitialAdapter extends BaseRewardedAdapter {
    public FyberInterstitialAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }
    /**
     * True from a started show until dismissal or the next load; release uses it to decide whether
     * to destroy the spot.
     */
    public boolean shown;
    public String slotId;
    public InneractiveAdSpot adSpot;
    public InneractiveFullscreenUnitController unitController;
    /**
     * Maps SDK impression, click and dismissal to the shown, clicked and closed notifications; the
     * other callbacks do nothing.
     */
    public InneractiveFullscreenAdEventsListener eventsListener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            notifyAdShown();
        }

        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            notifyAdClicked();
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot inneractiveAdSpot) {

        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot inneractiveAdSpot) {

        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot inneractiveAdSpot, InneractiveUnitController.AdDisplayError adDisplayError) {

        }

        @Override
        public void onAdDismissed(InneractiveAdSpot inneractiveAdSpot) {
            // Cleared here, so a release after dismissal leaves the spot in place.
            shown = false;
            notifyAdClosed();
        }
    };
    public InneractiveFullscreenVideoContentController contentController
            = new InneractiveFullscreenVideoContentController();
    /**
     * Only a player error is acted on, and it is reported as a failed show.
     */
    public VideoContentListener videoListener = new VideoContentListener() {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onPlayerError() {
            notifyShowFailed();
        }

        @Override
        public void onProgress(int totalDurationMillis, int positionMillis) {

        }
    };
    public InneractiveFullScreenAdRewardedListener rewardedListener
            = new InneractiveFullScreenAdRewardedListener() {
        @Override
        public void onAdRewarded(InneractiveAdSpot inneractiveAdSpot) {
            notifyRewarded();
        }
    };
    @Override
    public void destroy() {
        super.destroy();
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }
        if (eventsListener != null) {
            eventsListener = null;
        }
        if (contentController != null) {
            contentController = null;
        }
        if (videoListener != null) {
            videoListener = null;
        }
    }
    @Override
    public boolean isReady() {
        // Needs a spot, the SDK's own readiness and the base ready flag all at once.
        return adSpot != null && adSpot.isReady() && ready;
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        if (shouldSkipLoad(adInfo, options)) {
            return;
        }
        if (activity == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }
        // The slot ID is the second field parsed from the ad ID.
        String []params = parseParams(2, this.adInfo.getAdId());
        slotId = params[1];
        if (TextUtils.isEmpty(slotId)) {
            notifyAdFailed();
            return;
        }
        shown = false;
        prepare();
        shown = false;
        // An earlier spot is destroyed before the field is overwritten with a new one.
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }

        adSpot = InneractiveAdSpotManager.get().createSpot();
        unitController = new InneractiveFullscreenUnitController();
        final InneractiveAdRequest request = new InneractiveAdRequest(slotId);
        adSpot.addUnitController(unitController);
        adSpot.setMediationVersion("7.7.4");
        adSpot.setMediationName("in-house");
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                notifyAdLoaded();
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                // Only NO_FILL marks the placement as no-fill; every failure still notifies and
                // reports the error code as text.
                if (inneractiveErrorCode == InneractiveErrorCode.NO_FILL) {
                    adInfo.noFill = true;
                }
                notifyAdFailed();
                reportError("InneractiveFullscreenVideoContentController", 1,
                        inneractiveErrorCode.toString());
            }
        });
        adSpot.requestAd(request);
    }

    @Override
    public void release() {
        super.release();
        // An ad that loaded but was never shown keeps its spot through release.
        if (shown) {
            if (adSpot != null) {
                adSpot.destroy();
                adSpot = null;
                shown = false;
            }
        }
    }

    @Override
    public void show(Object... args) {
        super.show(args);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (adSpot != null && adSpot.isReady()) {
                    shown = true;
                    // The controller the SDK selected for this spot replaces the one made in
                    // loadAd, and all three listeners are attached before show is called.
                    unitController = (InneractiveFullscreenUnitController)
                            adSpot.getSelectedUnitController();
                    unitController.setEventsListener(eventsListener);

                    contentController.setEventsListener(videoListener);
                    unitController.addContentController(contentController);

                    unitController.setRewardedListener(rewardedListener);
                    unitController.show(activity);
                } else {
                    notifyShowFailed();
                    notifyAdFailed();
                }
            }
        });
    }
}
