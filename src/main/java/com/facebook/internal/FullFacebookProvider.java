/*
 * Lazily created single provider whose only adapter is the full-screen native interstitial. The
 * getter builds it once from the provider's activity and container.
 */
package com.facebook.internal;

import com.pl.ads.FullFacebook;

/** Provider of the full-screen native ad ("fullfacebook"), an interstitial: FullFacebook. */
public class FullFacebookProvider extends BaseProvider {
    public static FullFacebookProvider instance;

    public static FullFacebookProvider getInstance() {
        if (instance == null) {
            instance = new FullFacebookProvider();
        }
        return instance;
    }

    @Override
    public AdRequestBase getInterstitialAdapter(boolean allowInstance) {
        // With allowInstance false nothing is created, so null comes back until a call passes
        // true.
        if (interstitialAdapter == null && allowInstance) {
            interstitialAdapter = new FullFacebook(activity, container);
        }
        return interstitialAdapter;
    }
}
