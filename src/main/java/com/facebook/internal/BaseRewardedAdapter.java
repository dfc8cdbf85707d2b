package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Base of rewarded adapters: adds the reward event (notifyRewarded -> onRewarded ->
 * callOnRewarded) and the end of a reward flow without reward (callOnRewardClosed).
 */
public class BaseRewardedAdapter extends AdRequestBase {
    public BaseRewardedAdapter(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    public void notifyRewarded() {
        onRewarded();
    }

    public void onRewarded() {
        callOnRewarded();
    }

    public void callOnRewarded() {
        // With no listener the reward event is dropped, not kept for later.
        AdLoadListener listener = getRequestListener();
        if (listener != null) {
            listener.onAdRewarded(this);
        }
    }

    /** Ends the reward flow without a reward: the ad counts as closed. */
    public void callOnRewardClosed() {
        // Goes only through the normal close path; onAdRewarded is never called here.
        notifyClosed();
    }
}
