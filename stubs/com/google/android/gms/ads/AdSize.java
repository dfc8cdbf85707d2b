// Stand-in for the Google Mobile Ads SDK (no ad server here): banner sizes in dp.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    // Anchored adaptive banner: the 320x50 aspect of the given width, kept between 50 and 90 dp.
    public static AdSize getLandscapeAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, Math.min(90, Math.max(50, width * 50 / 320)));
    }
}
