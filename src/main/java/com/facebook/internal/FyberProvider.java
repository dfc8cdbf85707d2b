/*
 * Singleton provider that initialises the Fyber SDK (InneractiveAdManager) once with an app id
 * taken from the entry, and lazily creates banner, interstitial and native adapters. reset calls
 * the base reset, destroys the SDK and clears the singleton so a later getInstance starts over.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.custom.policy.Policy;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;

public class FyberProvider extends BaseProvider {

    public static BaseProvider instance;

    public static BaseProvider getInstance() {
        if (instance == null) {
            instance = new FyberProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getBannerAdapter(boolean allowCache) {
        if (bannerAdapter == null && allowCache) {
            bannerAdapter = new FyberBannerAdapter(activity, container);
        }
        return bannerAdapter;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowCache) {
        if (interstitialAdapter == null && allowCache) {
            interstitialAdapter = new FyberInterstitialAdapter(activity, container);
        }
        return interstitialAdapter;
    }

    /**
     * The rewarded slot uses FyberInterstitialAdapter too, as an instance separate from
     * interstitialAdapter.
     */
    @Override
    public AdRequestBase getRewardedAdapter(boolean allowCache) {
        if (rewardedAdapter == null && allowCache) {
            rewardedAdapter = new FyberInterstitialAdapter(activity, container);
        }
        return rewardedAdapter;
    }

    @Override
    public AdRequestBase getNativeAdapter(boolean allowCache) {
        if (nativeAdapter == null && allowCache) {
            nativeAdapter = new FyberNativeAdapter(activity, container);
        }
        return nativeAdapter;
    }

    @Override
    public void reset() {
        super.reset();
        // Clearing initialized and destroying the SDK lets a later initialize call set the SDK up
        // again.
        initialized = false;
        InneractiveAdManager.destroy();
        instance = null;
    }

    @Override
    public void initialize(Activity activity, AdInfoData adIdData, RelativeLayout bannerContainer) {
        if (initialized) {
            return;
        }
        if (adIdData != null && !TextUtils.isEmpty(adIdData.getAdId())) {
            this.activity = activity;
            this.container = bannerContainer;
            String appId = getIdPart(2, 0, adIdData.getAdId());
            if (TextUtils.isEmpty(appId)) {
                return;
            }
            initialized = true;
            // Consent and the fixed US privacy string are set only when the SDK is first
            // initialised here; if wasInitialized is already true neither is applied. Consent
            // follows Policy.personalAds().
            if (!InneractiveAdManager.wasInitialized()) {
                InneractiveAdManager.initialize(activity, appId);
                InneractiveAdManager.setGdprConsent(
                        Policy.personalAds());
                InneractiveAdManager.setUSPrivacyString("1YNN");
            }
        }
    }

    @Override
    public String getProviderName() {
        return "fyber";
    }
}
