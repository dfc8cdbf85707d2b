package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Base of interstitial adapters; everything it needs is in AdRequestBase. */
public class InterstitialAdapterBase extends AdRequestBase {
    /**
     * Adds nothing to AdRequestBase but this constructor.
     */
    public InterstitialAdapterBase(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }
}
