/*
 * Provides the Bigo bidder as a lazily created singleton. init reads an app id out of the ad id,
 * configures and starts the Bigo SDK once, and then seeds HostPool. The four request getters build
 * the interstitial, open, rewarded and banner adapters on demand from the activity and layout that
 * init stores. randomizeBid and pickRandomHost are helpers for bid prices and hosts, and reset
 * drops the singleton.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import java.util.Random;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

public class BigoAdProvider extends BaseProvider {
    public static BigoAdProvider instance;

    public static BigoAdProvider getInstance() {
        if (null == instance) {
            instance = new BigoAdProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getInterstitialRequest(boolean isNew) {
        // A request is built only when none exists and isNew is true; with isNew false the getter
        // just returns the current one, which may be null. The other three getters follow the same
        // rule.
        if (interstitialRequest == null && isNew) {
            interstitialRequest = new BigoInterstitialAdapter(activity, layout);
        }
        return interstitialRequest;
    }

    @Override
    public AdRequestBase getOpenRequest(boolean isNew) {
        if (openRequest == null && isNew) {
            openRequest = new BigoOpenAd(activity, layout);
        }
        return openRequest;
    }

    @Override
    public AdRequestBase getRewardedRequest(boolean isNew) {
        if (rewardedRequest == null && isNew) {
            rewardedRequest = new RewardVideoAdapter(activity, layout);
        }
        return rewardedRequest;
    }

    @Override
    public AdRequestBase getBannerRequest(boolean isNew) {
        if (bannerRequest == null && isNew) {
            bannerRequest = new BigoBannerAdapter(activity, layout);
        }
        return bannerRequest;
    }

    /**
     * Lowers a bid by a random 0.1 to 0.5, never below half the price. For price 1.0 and factor
     * 0.3 the reduction is min(0.5, 0.3), giving 0.7. Price 0.2 with factor 0.3 takes the else
     * branch and gives 0.1.
     */
    public double randomizeBid(double price) {
        Random random = new Random();
        double randomFactor = 0.1 + (0.5 - 0.1) * random.nextDouble();
        double fraction = price / 2;
        double randomReductionFactor = Math.min(fraction, randomFactor);

        if (price > randomFactor) {
            price -= randomReductionFactor;
        } else {
            price = fraction;
        }

        return price;
    }

    @Override
    public void init(Activity activity, AdInfoData adInfo, RelativeLayout layout) {
        if (initialized || adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }
        // Activity and layout are stored before the app id check, but initialized is set only
        // after it, so a call with an unusable id can be repeated later.
        this.activity = activity;
        this.layout = layout;
        String appId = parseAppId(2, 0, adInfo.getAdId());
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        initialized = true;

        AdConfig adConfig;
        // The host_rules extra is added only when AdSettings.hostRules holds text.
        if (TextUtils.isEmpty(AdSettings.hostRules)) {
            adConfig = new AdConfig.Builder()
                    .setAppId(appId)
                    .setDebug(AdSettings.sdkConfig.isDebug())
                    .build();
        } else {
            adConfig = new AdConfig.Builder()
                    .setAppId(appId)
                    .setDebug(AdSettings.sdkConfig.isDebug())
                    .addExtra("host_rules", AdSettings.hostRules)
                    .build();
        }

        BigoAdSdk.initialize(activity, adConfig, new BigoAdSdk.InitListener() {
            @Override
            public void onInitialized() {
            }
        });

        // Runs right after initialize is called, without waiting for the empty onInitialized
        // callback.
        HostPool.initHosts();
    }


    @Override
    public void reset() {
        super.reset();
        // Clearing the static instance makes the next getInstance call create a new, uninitialized
        // provider.
        instance = null;
    }

    public String pickRandomHost() {
        // Math.random lies in [0, 1), so the index falls between 0 and size minus one.
        int randomIndex = (int) (HostPool.hosts.size() * Math.random());
        return HostPool.hosts.get(randomIndex);
    }

    @Override
    public String getBidderName() {
        return "bigoadsbid";
    }
}
