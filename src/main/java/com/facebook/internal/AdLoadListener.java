package com.facebook.internal;

/**
 * The loader's listener of one adapter: answers of the request step (onSuccess / onFailure, also
 * called onCached / onFailed) and the ad events after the load step.
 */
public interface AdLoadListener {
    void onSuccess(AdRequestBase ad);

    void onFailure(AdRequestBase ad);

    /**
     * The other names forward to onSuccess and onFailure, so an implementer overrides only those
     * two and both vocabularies reach it.
     */
    default void onCached(AdRequestBase ad) {
        onSuccess(ad);
    }

    default void onFailed(AdRequestBase ad) {
        onFailure(ad);
    }

    void onAdLoaded(AdRequestBase ad);

    void onAdFailed(AdRequestBase ad);

    void onAdShown(AdRequestBase ad);

    void onAdShowFailed(AdRequestBase ad);

    void onAdClicked(AdRequestBase ad);

    void onAdClosed(AdRequestBase ad);

    void onAdRewarded(AdRequestBase ad);
}
