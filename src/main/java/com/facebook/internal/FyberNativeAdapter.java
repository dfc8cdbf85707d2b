package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.plugins.lib.base.Tools;

/**
 * In-game (native) adapter for Fyber ad spots: show binds the spot's ad view into a container
 * centred on the ad layout; releasing the ad takes it off the screen.
 */
public class FyberNativeAdapter extends AdAdapter {
    public FyberNativeAdapter(Activity activity, RelativeLayout adMobLayout) {
        super(activity, adMobLayout);
    }

    public InneractiveAdSpot adSpot;
    public InneractiveAdViewUnitController unitController;
    public RelativeLayout nativeContainer;
    public InneractiveAdViewEventsListener eventsListener = new InneractiveAdViewEventsListener() {
        @Override
        public void onAdImpression(InneractiveAdSpot inneractiveAdSpot) {
            notifyAdShown();
        }

        @Override
        public void onAdClicked(InneractiveAdSpot inneractiveAdSpot) {
            notifyAdClicked();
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
        // The ad ID is split into two fields, and the second one is the Fyber spot ID.
        String slotId = parseParams(2, this.adInfo.getAdId())[1];
        if (TextUtils.isEmpty(slotId)) {
            notifyAdFailed();
            return;
        }
        // Each load starts from a new spot, and any previous one is destroyed first.
        if (adSpot != null) {
            adSpot.destroy();
        }
        adSpot = InneractiveAdSpotManager.get().createSpot();
        unitController = new InneractiveAdViewUnitController();
        adSpot.addUnitController(unitController);
        adSpot.setRequestListener(new InneractiveAdSpot.RequestListener() {
            @Override
            public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot inneractiveAdSpot) {
                notifyAdLoaded();
            }

            @Override
            public void onInneractiveFailedAdRequest(InneractiveAdSpot inneractiveAdSpot, InneractiveErrorCode inneractiveErrorCode) {
                if (inneractiveErrorCode == InneractiveErrorCode.NO_FILL) {
                    FyberNativeAdapter.this.adInfo.noFill = true;
                }
                notifyAdFailed();
                reportError("InneractiveAdViewUnitController", 1, inneractiveErrorCode.toString());
            }
        });
        adSpot.requestAd(new InneractiveAdRequest(slotId));
    }

    @Override
    public void show(Object... p) {
        super.show(p);
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (adSpot == null || !adSpot.isReady()) {
                    notifyAdFailed();
                    return;
                }
                // A 300 x 250 dp slot in the middle of the ad layout holds the ad view.
                if (nativeContainer == null) {
                    nativeContainer = new RelativeLayout(activity);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            Tools.dp2px(activity, 300), Tools.dp2px(activity, 250));
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    nativeContainer.setLayoutParams(params);
                    adContainer.addView(nativeContainer);
                }
                nativeContainer.removeAllViews();
                nativeContainer.setVisibility(View.VISIBLE);
                unitController.setEventsListener(eventsListener);
                unitController.bindView(nativeContainer);
            }
        });
    }

    @Override
    public void release() {
        super.release();
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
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
