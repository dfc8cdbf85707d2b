package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/** Base of the full-screen (interstitial) adapters; everything it needs is in AdRequestBase. */
public class AdAdapter extends AdRequestBase {
    /**
     * The same layout serves as both the ad container and the root layout.
     */
    public AdAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }
}
