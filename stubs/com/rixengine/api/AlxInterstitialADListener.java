// Stand-in for the AlgoriX (RixEngine) SDK (no ad server here): interstitial events.
package com.rixengine.api;

public interface AlxInterstitialADListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdLoadFail(int errorCode, String errorMsg);

    void onInterstitialAdClicked();

    void onInterstitialAdShow();

    void onInterstitialAdClose();

    void onInterstitialAdVideoStart();

    void onInterstitialAdVideoEnd();

    void onInterstitialAdVideoError(int errorCode, String errorMsg);
}
