// Stand-in for the Chartboost Helium SDK (no ad server here): load() answers on the main looper with
// the winning bid (price 0: no auction runs here) and the cached ad; show() reports shown,
// impression, then closed.
package com.chartboost.heliumsdk.ad;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class HeliumInterstitialAd {
    private final String placementName;
    private final HeliumInterstitialAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public HeliumInterstitialAd(String placementName, HeliumInterstitialAdListener listener) {
        this.placementName = placementName;
        this.listener = listener;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(placementName)) {
                // 6: the SDK's no-fill code.
                listener.didCache(placementName, new HeliumAdError("No fill", 6));
                return;
            }
            HashMap<String, String> bidInfo = new HashMap<>();
            bidInfo.put("price", "0");
            listener.didReceiveWinningBid(placementName, bidInfo);
            ready = true;
            listener.didCache(placementName, null);
        });
    }

    public boolean readyToShow() {
        return ready;
    }

    public void show() {
        ready = false;
        // Shown is reported even when nothing was loaded, with no error passed.
        handler.post(() -> {
            listener.didShow(placementName, null);
            listener.didRecordImpression(placementName);
            shown(placementName);
            listener.didClose(placementName, null);
        });
    }

    // Between the impression and the close: where a rewarded ad gives its reward.
    void shown(String placementName) {
    }
}
