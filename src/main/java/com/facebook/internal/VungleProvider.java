/*
 * Lazily created single provider that starts the Vungle SDK once and serves a Vungle banner
 * adapter. initialize takes the app id from the ad id and returns without doing anything when it
 * is missing. Otherwise it runs the base initialize and then starts the SDK. The SDK's result is
 * only logged, so the banner getter does not wait for it.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

/** Vungle provider: banner. The SDK starts with the app id, the first part of the ad id. */
public class VungleProvider extends BaseProvider {
    public static VungleProvider instance;

    public static VungleProvider getInstance() {
        if (instance == null) {
            instance = new VungleProvider();
        }
        return instance;
    }

    @Override
    public void initialize(Activity activity, AdInfoData adInfo, RelativeLayout layout) {
        // Returns at once when already initialized or when there is no ad info.
        if (initialized || adInfo == null) {
            return;
        }
        // Takes the first of two parts of the ad id as the app id.
        String appId = getIdPart(2, 0, adInfo.getAdId());
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // The base initialize runs only once an app id is found; with an empty one the method has
        // returned before this point.
        super.initialize(activity, adInfo, layout);
        // The SDK is started after the base setup, with the activity passed in.
        Vungle.init(appId, activity, new InitCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(VungleException exception) {
                // Only a failed start is logged, with its exception code; success and auto-cache
                // notices are ignored.
                Log.w(AdsLog.TAG, "Vungle init failed: " + exception.getExceptionCode());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
            }
        });
    }

    @Override
    public AdRequestBase getBannerAdapter(boolean allowInstance) {
        // The banner adapter is made once, from the activity and container set by initialize.
        if (bannerAdapter == null && allowInstance) {
            bannerAdapter = new VungleBannerAdapter(activity, container);
        }
        return bannerAdapter;
    }
}
