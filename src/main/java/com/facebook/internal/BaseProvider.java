package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Base of the per-network providers: initialises the network once and hands out one adapter per
 * format. The other names of a member delegate to one another (init -> initialize,
 * get*Adapter -> get*Request, getProviderName -> getBidderName, getIdPart -> parseAppId), so
 * whichever name a provider overrides is reached; getters return null where there is no adapter.
 */
public class BaseProvider {
    public Activity activity;
    public RelativeLayout layout;
    public RelativeLayout container;
    public boolean initialized;

    public AdRequestBase interstitialAdapter;
    public AdRequestBase rewardedAdapter;
    public AdRequestBase bannerAdapter;
    public AdRequestBase nativeAdapter;
    public AdRequestBase interstitialRequest;
    public AdRequestBase rewardedRequest;
    public AdRequestBase bannerRequest;
    public AdRequestBase openRequest;

    public void init(Activity activity, AdInfoData adInfo, RelativeLayout layout) {
        initialize(activity, adInfo, layout);
    }

    public void initialize(Activity activity, AdInfoData adInfo, RelativeLayout layout) {
        // A second call is ignored, even with a new activity; only reset() lets the provider bind
        // again.
        if (initialized) {
            return;
        }
        this.activity = activity;
        this.layout = layout;
        // layout and container are the same view; adapters are built with container.
        this.container = layout;
        initialized = true;
    }

    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        return getInterstitialRequest(allowInstance);
    }

    public AdRequestBase getInterstitialRequest(boolean allowInstance) {
        return null;
    }

    public AdRequestBase getRewardedAdapter(boolean allowInstance) {
        return getRewardedRequest(allowInstance);
    }

    public AdRequestBase getRewardedRequest(boolean allowInstance) {
        return null;
    }

    public AdRequestBase getBannerAdapter(boolean allowInstance) {
        return getBannerRequest(allowInstance);
    }

    public AdRequestBase getBannerRequest(boolean allowInstance) {
        return null;
    }

    /**
     * Native and open have no second name, so only an override of these exact methods supplies
     * them.
     */
    public AdRequestBase getNativeAdapter(boolean allowInstance) {
        return null;
    }

    public AdRequestBase getOpenRequest(boolean allowInstance) {
        return null;
    }

    /** Part index of an ad id made of n parts separated by '|'; "" where missing. */
    public String parseAppId(int n, int index, String adId) {
        // Limit -1 keeps trailing empty parts, so "key|" gives ["key", ""]; n is not used.
        String[] parts = adId == null ? new String[0] : adId.split("\\|", -1);
        // Example: "key | unit" with index 1 gives "unit"; an index past the end gives "".
        return index < parts.length ? parts[index].trim() : "";
    }

    public String getIdPart(int n, int index, String adId) {
        return parseAppId(n, index, adId);
    }

    public String getProviderName() {
        return getBidderName();
    }

    public String getBidderName() {
        return "";
    }

    /** Forgets a destroyed adapter, so the next getter with allowInstance makes a new one. */
    public void removeAdapter(AdRequestBase ad) {
        // Compares by identity on every slot, so an adapter held under two names is cleared from
        // both; an unknown adapter changes nothing.
        if (interstitialAdapter == ad) interstitialAdapter = null;
        if (rewardedAdapter == ad) rewardedAdapter = null;
        if (bannerAdapter == ad) bannerAdapter = null;
        if (nativeAdapter == ad) nativeAdapter = null;
        if (interstitialRequest == ad) interstitialRequest = null;
        if (rewardedRequest == ad) rewardedRequest = null;
        if (bannerRequest == ad) bannerRequest = null;
        if (openRequest == ad) openRequest = null;
    }

    /** Releases the adapters; the next init starts again with the activity it is given. */
    public void reset() {
        // Adapters are destroyed before the slots are cleared; one held in two slots is destroyed
        // twice.
        AdRequestBase[] all = {interstitialAdapter, rewardedAdapter, bannerAdapter, nativeAdapter,
                interstitialRequest, rewardedRequest, bannerRequest, openRequest};
        for (AdRequestBase ad : all) {
            if (ad != null) {
                ad.destroy();
            }
        }
        interstitialAdapter = rewardedAdapter = bannerAdapter = nativeAdapter = null;
        interstitialRequest = rewardedRequest = bannerRequest = openRequest = null;
        initialized = false;
        activity = null;
        layout = container = null;
    }
}
