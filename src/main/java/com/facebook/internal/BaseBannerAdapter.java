package com.facebook.internal;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of banner adapters: puts the banner's container at the bottom centre of the ad layout
 * (attachAndShow / showBannerView) and hides it when the banner is released.
 */
public class BaseBannerAdapter extends AdRequestBase {
    public BaseBannerAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    /** Shows the banner's container; pos is the scene the game passed with the show. */
    public void attachAndShow(Activity activity, RelativeLayout container, String pos) {
        scene = pos;
        if (container == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setLayoutParams(params);
        container.setVisibility(View.VISIBLE);
        showing = true;
    }

    public void showBannerView(Activity activity, RelativeLayout container, String pos) {
        attachAndShow(activity, container, pos);
    }

    /** Takes the banner off the screen (adapters hide their own container). */
    public void hideBanner() {
        showing = false;
    }

    /** Visibility of the banner view while it stays attached (adapters that support it). */
    public void hideAd() {
    }

    public void restoreAd() {
    }

    @Override
    public void release() {
        hideBanner();
        super.release();
    }
}
