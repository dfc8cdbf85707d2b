// Stand-in for the Vungle SDK (no ad server here): the banner view; when it is attached to a window it reports start and viewed.
package com.vungle.warren;

import android.content.Context;
import android.widget.RelativeLayout;

public class VungleBanner extends RelativeLayout {
    private final String placementId;
    private final PlayAdCallback callback;
    private boolean destroyed;

    VungleBanner(Context context, String placementId, PlayAdCallback callback) {
        super(context);
        this.placementId = placementId;
        this.callback = callback;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!destroyed && callback != null) {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
        }
    }

    // Pauses or resumes the ad's playback; nothing plays here.
    public void setAdVisibility(boolean visible) {
    }

    public void destroyAd() {
        destroyed = true;
    }
}
