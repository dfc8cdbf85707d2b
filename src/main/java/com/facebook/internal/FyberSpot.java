package com.facebook.internal;

import android.view.ViewGroup;

import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;

/**
 * The Fyber side of the Fyber banner and in-game adapters: one ad spot with an ad view, its request
 * and its events, passed on to the adapter.
 */
public class FyberSpot implements InneractiveAdSpot.RequestListener, InneractiveAdViewEventsListener {
    public final AdRequestBase adapter;
    public InneractiveAdSpot adSpot;
    public InneractiveAdViewUnitController unitController;
    // Set once the loaded spot's view is in a layout, so a repeated show does not bind again.
    public boolean bound;

    public FyberSpot(AdRequestBase adapter) {
        this.adapter = adapter;
    }

    /** Each request starts from a new spot; the previous one is destroyed. */
    public void request(String spotId) {
        // destroy also clears bound, so the new spot's view is bound on its first show.
        destroy();
        adSpot = InneractiveAdSpotManager.get().createSpot();
        unitController = new InneractiveAdViewUnitController();
        adSpot.addUnitController(unitController);
        adSpot.setRequestListener(this);
        adSpot.requestAd(new InneractiveAdRequest(spotId));
    }

    public boolean isReady() {
        // False before any request and after destroy.
        return adSpot != null && adSpot.isReady();
    }

    /** Puts the loaded ad's view into layout, once. */
    public void bind(ViewGroup layout) {
        if (!bound) {
            bound = true;
            // The layout is emptied before the ad view is bound into it.
            layout.removeAllViews();
            // The events listener is set only when the view is bound, so impressions and clicks
            // come after bind.
            unitController.setEventsListener(this);
            unitController.bindView(layout);
        }
    }

    public void destroy() {
        // bound is cleared even when there is no spot to destroy.
        bound = false;
        if (adSpot != null) {
            adSpot.destroy();
            adSpot = null;
        }
    }

    @Override
    public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot spot) {
        adapter.notifyAdLoaded();
    }

    @Override
    public void onInneractiveFailedAdRequest(InneractiveAdSpot spot, InneractiveErrorCode errorCode) {
        // Only NO_FILL sets noFill; any other error just fails the load.
        if (errorCode == InneractiveErrorCode.NO_FILL) {
            adapter.adInfo.noFill = true;
        }
        adapter.notifyAdFailed();
        // The failure is notified before it is reported.
        adapter.reportError("InneractiveAdViewUnitController", 1, errorCode.toString());
    }

    @Override
    public void onAdImpression(InneractiveAdSpot spot) {
        adapter.notifyAdShown();
    }

    @Override
    public void onAdClicked(InneractiveAdSpot spot) {
        adapter.notifyAdClicked();
    }
}
