// Stand-in for the Facebook Audience Network SDK (no ad server here): a native ad for a placement. Its texts come from the creative the ad server sends; none is
// sent here, so they are empty.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd {
    public NativeAd(Context context, String placementId) {
    }

    public String getAdHeadline() {
        return "";
    }

    public String getAdBodyText() {
        return "";
    }

    public String getAdCallToAction() {
        return "";
    }

    // Clicks on the registered views would open the advertiser's page; no creative is here.
    public void registerViewForInteraction(View view, MediaView mediaView, MediaView adIconView, List<View> clickableViews) {
    }

    public void destroy() {
    }
}
