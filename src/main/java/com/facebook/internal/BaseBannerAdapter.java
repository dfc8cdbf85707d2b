package com.facebook.internal;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.plugins.lib.base.Tools;

/**
 * Base of banner adapters: puts the banner's container at the bottom centre of the ad layout
 * (attachAndShow / showBannerView) and hides it when the banner is released.
 */
public class BaseBannerAdapter extends AdRequestBase {
    // The container of adapters that keep their banner view in bannerSlot().
    public RelativeLayout bannerSlot;

    public BaseBannerAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    /** Shows the banner's container; pos is the scene the game passed with the show. */
    public void attachAndShow(Activity activity, RelativeLayout container, String pos) {
        // The scene is stored even when there is no container to show.
        scene = pos;
        if (container == null) {
            return;
        }
        // The container must already carry RelativeLayout.LayoutParams, as bannerSlot() gives it;
        // other or null params make this cast or addRule throw.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        container.setLayoutParams(params);
        container.setVisibility(View.VISIBLE);
        // showing is set only when a container was actually made visible.
        showing = true;
    }

    public void showBannerView(Activity activity, RelativeLayout container, String pos) {
        attachAndShow(activity, container, pos);
    }

    /** A hidden container for the banner view, made once: the shorter window side wide, 50 dp high. */
    public RelativeLayout bannerSlot() {
        // Made once and reused; it is added to adContainer hidden and stays hidden until
        // attachAndShow.
        if (bannerSlot == null) {
            bannerSlot = new RelativeLayout(activity);
            // The shorter side keeps the width the same in both orientations, e.g. a 1080x2400
            // window gives 1080.
            int width = Math.min(Tools.getWindowSize(activity).width, Tools.getWindowSize(activity).height);
            bannerSlot.setLayoutParams(new RelativeLayout.LayoutParams(width, Tools.dp2px(activity, 50)));
            bannerSlot.setVisibility(View.GONE);
            adContainer.addView(bannerSlot);
        }
        return bannerSlot;
    }

    /** Takes the banner off the screen (bannerSlot here; other adapters hide their own container). */
    public void hideBanner() {
        showing = false;
        // Adapters that never called bannerSlot() have nothing to hide here; the visibility change
        // runs on the main thread.
        if (bannerSlot != null) {
            runOnMain(() -> bannerSlot.setVisibility(View.GONE));
        }
    }

    /** Visibility of the banner view while it stays attached (adapters that support it). */
    public void hideAd() {
    }

    public void restoreAd() {
    }

    @Override
    public void release() {
        // Hides the slot before the base release.
        hideBanner();
        super.release();
    }
}
