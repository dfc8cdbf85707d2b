package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.amazon.device.ads.AdRegistration;

/**
 * AppLovin MAX provider (the "applovin" names): interstitial. The SDK key is the first part of
 * the ad id ("sdkKey|adUnitId"); it stays null until an entry with a key initialises the provider.
 * Amazon starts here when its app id is set, for the Amazon bid of the first interstitial load.
 */
public class AppLovinManager extends BaseProvider {
    public static AppLovinManager instance;

    public static AppLovinManager getInstance() {
        if (instance == null) {
            instance = new AppLovinManager();
        }
        return instance;
    }

    public String sdkKey;

    @Override
    public void initialize(Activity activity, AdInfoData adInfo, RelativeLayout layout) {
        // The Amazon app id may come with a later configuration than the one that started MAX.
        if (!TextUtils.isEmpty(AdSettings.amazonAppId) && !AdRegistration.isInitialized()) {
            AdRegistration.getInstance(AdSettings.amazonAppId, activity);
        }
        // A repeat call or a null adInfo keeps the first sdkKey; only the Amazon step above still
        // runs.
        if (initialized || adInfo == null) {
            return;
        }
        // Example: "abc|unit1" gives "abc"; "|unit1" or a null id gives "" and leaves the provider
        // uninitialised.
        String key = getIdPart(2, 0, adInfo.getAdId());
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Set before super.initialize, so sdkKey is non-null whenever this path has set
        // initialized.
        sdkKey = key;
        super.initialize(activity, adInfo, layout);
    }

    /**
     * Null until an id with a non-empty first part has started the provider; reset() does not
     * clear it.
     */
    public String getSdkKey() {
        return sdkKey;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new AppLovinInterstitial(activity, container);
        }
        return interstitialAdapter;
    }
}
