package com.pl.ads;

import com.facebook.ads.NativeAd;

/** Data source of FullFacebookActivity: the layout, close time, click area and the native ad. */
public class FullFacebook {
    public String mLayoutId = "0";
    public int mCloseTime = 3;
    public int mClickArea = 0;
    public boolean mCover = false;
    private NativeAd mNativeAd;

    /** The loaded native ad, null until one is loaded. */
    public NativeAd getNativeAds() {
        return mNativeAd;
    }

    /** The screen was closed: the ad it showed is gone. */
    public void adsClosed() {
        mNativeAd = null;
    }
}
