/*
 * Singleton provider that starts the Amazon SDK from an ad entry and offers an Amazon interstitial
 * adapter, built lazily and kept until removeAdapter or reset drops it.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdRegistration;

/** Amazon APS provider: interstitial. The SDK starts with the app id, the ad id's first part. */
public class AmazonApsProvider extends BaseProvider {
    public static AmazonApsProvider instance;

    public static AmazonApsProvider getInstance() {
        if (instance == null) {
            instance = new AmazonApsProvider();
        }
        return instance;
    }

    @Override
    public void initialize(Activity activity, AdInfoData adInfo, RelativeLayout layout) {
        if (initialized || adInfo == null) {
            return;
        }
        // The app id is part 0 of the ad id split on '|', trimmed: "abc|slot" gives "abc". An id
        // with no usable part gives "", which leaves the provider uninitialised, so a later entry
        // can try again.
        String appId = getIdPart(2, 0, adInfo.getAdId());
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        super.initialize(activity, adInfo, layout);
        AdRegistration.getInstance(appId, activity);
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new InterstitialAdAmazon(activity, container);
        }
        return interstitialAdapter;
    }
}
