// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): show() reports the impression, video completion, the reward, then dismissal, on the main
// looper.
package com.fyber.inneractive.sdk.external;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Unlike the Fyber SDK, where these events follow the video playing and the user closing it,
 * show() ignores the activity and posts impression, completion, reward and dismissal together,
 * never a click.
 */
public class InneractiveFullscreenUnitController extends InneractiveUnitController {
    private InneractiveFullscreenAdEventsListener eventsListener;
    private InneractiveFullScreenAdRewardedListener rewardedListener;
    private InneractiveFullscreenVideoContentController contentController;

    public void setEventsListener(InneractiveFullscreenAdEventsListener listener) {
        eventsListener = listener;
    }

    public void setRewardedListener(InneractiveFullScreenAdRewardedListener listener) {
        rewardedListener = listener;
    }

    public void addContentController(InneractiveFullscreenVideoContentController controller) {
        contentController = controller;
    }

    public void show(Activity activity) {
        final InneractiveAdSpot spot = adSpot;
        spot.consumed();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventsListener != null) {
                eventsListener.onAdImpression(spot);
            }
            if (contentController != null && contentController.listener != null) {
                contentController.listener.onCompleted();
            }
            if (rewardedListener != null) {
                rewardedListener.onAdRewarded(spot);
            }
            if (eventsListener != null) {
                eventsListener.onAdDismissed(spot);
            }
        });
    }
}
