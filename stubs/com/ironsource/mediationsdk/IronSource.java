// Stand-in for the IronSource SDK (no ad server here): a demand-only load makes the instance ready
// on the main looper; show reports opened, then closed, to the one registered listener.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;

import java.util.HashSet;
import java.util.Set;

public class IronSource {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> readyInstances = new HashSet<>();
    private static ISDemandOnlyInterstitialListener interstitialListener;

    public static void setISDemandOnlyInterstitialListener(ISDemandOnlyInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadISDemandOnlyInterstitial(Activity activity, String instanceId) {
        // There is no init check here; the real SDK fails loads made before initISDemandOnly.
        handler.post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (TextUtils.isEmpty(instanceId)) {
                // 1158: the SDK's no-fill code for a demand-only load.
                interstitialListener.onInterstitialAdLoadFailed(instanceId, new IronSourceError(1158, "No ads to show"));
            } else {
                readyInstances.add(instanceId);
                interstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static boolean isISDemandOnlyInterstitialReady(String instanceId) {
        return readyInstances.contains(instanceId);
    }

    public static void showISDemandOnlyInterstitial(String instanceId) {
        final boolean wasReady = readyInstances.remove(instanceId);
        handler.post(() -> {
            if (interstitialListener == null) {
                return;
            }
            if (!wasReady) {
                // 509: the SDK's show-failed code when no ad is loaded.
                interstitialListener.onInterstitialAdShowFailed(instanceId, new IronSourceError(509, "No ads to show"));
                return;
            }
            // Opened and closed come back to back; clicks are never reported here.
            interstitialListener.onInterstitialAdOpened(instanceId);
            interstitialListener.onInterstitialAdClosed(instanceId);
        });
    }
}
