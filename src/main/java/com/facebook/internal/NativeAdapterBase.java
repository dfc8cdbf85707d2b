package com.facebook.internal;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.plugins.lib.base.Tools;

/**
 * Base of the in-game (native) adapters: the ad's view goes in a 300 x 250 dp container centred on
 * the ad layout; releasing the ad takes it off the screen.
 */
public class NativeAdapterBase extends AdRequestBase {
    public RelativeLayout nativeContainer;

    public NativeAdapterBase(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    /** The container, made once, shown. */
    public RelativeLayout showContainer() {
        // Made and added to adContainer only once. Later shows only make it visible again.
        if (nativeContainer == null) {
            nativeContainer = new RelativeLayout(activity);
            // 300 x 250 dp, converted to pixels for this screen's density.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    Tools.dp2px(activity, 300), Tools.dp2px(activity, 250));
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            nativeContainer.setLayoutParams(params);
            adContainer.addView(nativeContainer);
        }
        nativeContainer.setVisibility(View.VISIBLE);
        return nativeContainer;
    }

    @Override
    public void release() {
        super.release();
        // The container is emptied and hidden but kept, so the next show reuses it.
        runOnMain(() -> {
            if (nativeContainer != null) {
                nativeContainer.removeAllViews();
                nativeContainer.setVisibility(View.GONE);
            }
        });
    }
}
