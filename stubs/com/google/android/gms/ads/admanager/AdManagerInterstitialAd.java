// Stand-in for the Google Mobile Ads SDK (no ad server here): Ad Manager interstitial, loaded and
// shown like InterstitialAd.
package com.google.android.gms.ads.admanager;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

public class AdManagerInterstitialAd extends InterstitialAd {
    protected AdManagerInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, AdManagerInterstitialAdLoadCallback callback) {
        deliver(adUnitId, new AdManagerInterstitialAd(adUnitId), callback);
    }
}
