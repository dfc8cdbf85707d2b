/*
 * Singleton provider that initialises the Bigo ads SDK once from an entry's app id and lazily
 * creates the banner, interstitial, rewarded and native adapters; reset clears the singleton so
 * the next getInstance builds a fresh provider.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

public class BigoAdsProvider extends BaseProvider {
    public static BigoAdsProvider instance;

    public static BigoAdsProvider getInstance() {
        if (instance == null) {
            instance = new BigoAdsProvider();
        }
        return instance;
    }

    @Override
    public void initialize(Activity activity, AdInfoData adIdData, RelativeLayout bannerContainer) {
        // Initialisation runs once: initialized is set only after a non-empty app id is found, so
        // an entry without one leaves the provider retryable, though activity and container are
        // already stored.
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
            AdConfig config = null;
            // The host_rules extra is added only when AdSettings.hostRules is non-empty; both
            // configs take the app id and the debug flag from AdSettings.sdkConfig.
            if (TextUtils.isEmpty(AdSettings.hostRules)) {
                config = new AdConfig.Builder().setAppId(appId).setDebug(AdSettings.sdkConfig.isDebug()).build();
            } else {
                config = new AdConfig.Builder().setAppId(appId).setDebug(AdSettings.sdkConfig.isDebug()).addExtra("host_rules", AdSettings.hostRules).build();
            }
            BigoAdSdk.initialize(this.activity, config, new BigoAdSdk.InitListener() {
                @Override
                public void onInitialized() {

                }
            });
        }
    }

    @Override
    public AdRequestBase getBannerAdapter(boolean allowInstance) {
        // Each adapter getter creates its adapter only when none exists and the flag allows it;
        // with the flag false it returns the cached one or null.
        if (bannerAdapter == null && allowInstance) {
            bannerAdapter = new BigoBannerAdapter(activity, container);
        }
        return bannerAdapter;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new BigoInterstitialAdapter(activity, container);
        }
        return interstitialAdapter;
    }

    @Override
    public AdRequestBase getRewardedAdapter(boolean allowInstance) {
        if (rewardedAdapter == null && allowInstance) {
            rewardedAdapter = new RewardVideoAdapter(activity, container);
        }
        return rewardedAdapter;
    }

    @Override
    public AdRequestBase getNativeAdapter(boolean allowCache) {
        if (nativeAdapter == null && allowCache) {
            nativeAdapter = new BigoNativeAdapter(activity, container);
        }
        return nativeAdapter;
    }

    @Override
    public void reset() {
        super.reset();
        instance = null;
    }

    @Override
    public String getProviderName() {
        return "bigoads";
    }
}
