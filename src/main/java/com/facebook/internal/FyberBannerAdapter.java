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
 * Banner adapter for Fyber ad spots: the spot's ad view is bound into a container this adapter
 * adds, hidden, to the ad layout and shows at the bottom.
 */
public class FyberBannerAdapter extends BaseBannerAdapter {
    public FyberBannerAdapter(Activity activity, RelativeLayout adMobLayout) {
        super(activity, adMobLayout);
    }

    public InneractiveAdSpot adSpot;
    public InneractiveAdViewUnitController unitController;
    public RelativeLayout bannerContainer;
    // Set once the loaded spot's view is in the container, so a repeated show does not bind again.
    public boolean bound;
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
        // The container is built once: the shorter window side wide and 50 dp high.
        if (bannerContainer == null) {
            bannerContainer = new RelativeLayout(activity);
            int width = Math.min(Tools.getWindowSize(activity).width, Tools.getWindowSize(activity).height);
            bannerContainer.setLayoutParams(new RelativeLayout.LayoutParams(width, Tools.dp2px(activity, 50)));
            bannerContainer.setVisibility(View.GONE);
            adContainer.addView(bannerContainer);
        }
        // Each load starts from a new spot, and any previous one is destroyed first.
        if (adSpot != null) {
            adSpot.destroy();
        }
        bound = false;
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
                    FyberBannerAdapter.this.adInfo.noFill = true;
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
                if (!bound) {
                    bound = true;
                    bannerContainer.removeAllViews();
                    unitController.setEventsListener(eventsListener);
                    unitController.bindView(bannerContainer);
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
        bound = false;
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }
        if (bannerContainer != null) {
            bannerContainer.removeAllViews();
        }
    }
}
