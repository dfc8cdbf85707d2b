/*
 * Static entry points the game calls for ads: init reads the stored consent choices through Policy
 * and then initialises AdsManager, and most other calls pass straight on to AdsManager or Policy.
 * Only hideInGameAds works on an ad pool directly.
 */
package com.adControler;

import android.app.Activity;

import com.adControler.utils.AdTypeUtils;
import com.custom.policy.Policy;
import com.facebook.internal.AdPool;
import com.facebook.internal.AdRequestBase;
import com.facebook.internal.AdSession;
import com.facebook.internal.AdsManager;
import com.plugin.SDKConfig;

/** The ad SDK's facade: each call goes to AdsManager. */
public class AdControler {

    public static void init(Activity activity, SDKConfig config) {
        Policy.init(activity);
        AdsManager.init(activity, config);
    }

    public static void start() {
        AdsManager.startFlow();
    }

    public static void showInterstitial(String scene) {
        AdsManager.showInterstitial(scene);
    }

    public static void showBanner(String scene) {
        AdsManager.updatePendingParam(scene);
    }

    public static void hideBanner() {
        AdsManager.stopAdLoop();
    }

    public static void showInGameAds(String scene, String point) {
        AdsManager.showInGameAd(scene, point);
    }

    public static boolean isInGameAdsReady() {
        return AdsManager.isInGameReady();
    }

    /** Releases the in-game ad on show. */
    public static void hideInGameAds() {
        AdPool pool = AdsManager.getAdByType(AdTypeUtils.AdType.ETInGame);
        if (pool == null) return;
        // getCurrentAd(true) returns the ad the pool last handed out and forgets it, so a second
        // call finds null and destroys nothing. destroy marks the adapter destroyed, and the
        // AdLoader swaps it for a new one on its next load.
        AdRequestBase ad = pool.getCurrentAd(true);
        if (ad != null) ad.destroy();
    }

    public static void showRewardVideo(String scene) {
        AdsManager.showRewardVideo(scene);
    }

    public static boolean isInterstitialReady() {
        return AdsManager.isInterstitialReady();
    }

    public static boolean isBannerReady() {
        return AdsManager.isBannerReady();
    }

    public static boolean isRewardVideoReady() {
        return AdsManager.isRewardVideoReady();
    }

    /** The config constant of the session's configuration, "" before the session exists. */
    public static String getConfigConstant() {
        AdSession session = AdsManager.getSession();
        return session != null ? session.getConfigConstant() : "";
    }

    public static void setPersonalizedAds(boolean isPersonalized) {
        // Policy saves the choice to its preferences only once init has given it a context; before
        // that the choice is kept in memory alone.
        Policy.setPersonalizedAds(isPersonalized);
    }

    public static void onStart() {
        AdsManager.onStart();
    }

    public static void onStop() {
        AdsManager.onStop();
    }

    public static void onResume() {
        AdsManager.resume();
    }

    public static void onPause() {
        AdsManager.pause();
    }

    public static void onDestroy() {
        AdsManager.reset();
    }
}
