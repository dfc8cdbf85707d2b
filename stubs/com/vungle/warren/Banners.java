// Stand-in for the Vungle SDK (no ad server here): loadBanner loads an ad for the placement on the main looper (before Vungle.init it fails
// with VUNGLE_NOT_INTIALIZED, an empty placement gets NO_SERVE); getBanner then hands out the
// loaded ad as a VungleBanner view.
package com.vungle.warren;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Banners {
    private static final Set<String> loaded = new HashSet<>();

    public static void loadBanner(String placementId, AdConfig.AdSize size, LoadAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!Vungle.isInitialized()) {
                callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INTIALIZED));
            } else if (TextUtils.isEmpty(placementId)) {
                callback.onError(placementId, new VungleException(VungleException.NO_SERVE));
            } else {
                loaded.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    // Returns null when no ad is loaded for the placement; each loaded ad is handed out once.
    public static VungleBanner getBanner(String placementId, AdConfig.AdSize size, PlayAdCallback callback) {
        if (!loaded.remove(placementId)) {
            return null;
        }
        return new VungleBanner(Vungle.appContext, placementId, callback);
    }
}
