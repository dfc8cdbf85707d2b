package com.facebook.internal;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;

/**
 * The Bigo side of a Bigo adapter: it answers the adapter's load, keeps the delivered ad and passes
 * the ad's events on to the adapter. source names the ad kind in error reports.
 */
public class BigoAd<T extends Ad> implements sg.bigo.ads.api.AdLoadListener<T>, AdInteractionListener {
    public final AdRequestBase adapter;
    public final String source;
    public T ad;

    public BigoAd(AdRequestBase adapter, String source) {
        this.adapter = adapter;
        this.source = source;
    }

    @Override
    public void onAdLoaded(T loaded) {
        // A new load replaces any held ad, destroying the old one first.
        destroy();
        ad = loaded;
        // The delivered ad's interaction events come back here and go on to the adapter.
        ad.setAdInteractionListener(this);
        adapter.notifyAdLoaded();
    }

    @Override
    public void onError(AdError adError) {
        // Only the no-fill code sets noFill; other errors report failure without it.
        if (adError.getCode() == AdError.ERROR_CODE_NO_FILL) {
            adapter.adInfo.noFill = true;
        }
        adapter.notifyAdFailed();
        adapter.reportError(source, adError.getCode(), adError.getMessage());
    }

    @Override
    public void onAdError(AdError adError) {
        // A failure while showing, not while loading.
        adapter.notifyShowFailed();
    }

    @Override
    public void onAdImpression() {
        adapter.notifyAdShown();
    }

    @Override
    public void onAdClicked() {
        adapter.notifyAdClicked();
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        adapter.notifyAdClosed();
    }

    public void destroy() {
        if (ad != null) {
            ad.destroy();
            ad = null;
        }
    }
}
