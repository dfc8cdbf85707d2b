// Stand-in for the Bigo Ads SDK (no ad server here): a delivered ad and its interaction listener.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;

public abstract class Ad {
    AdInteractionListener listener;

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }

    // Full-screen formats: impression, opened, the reward where the format has one, then closed.
    void playFullScreen(boolean rewarded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdInteractionListener l = listener;
            if (l == null) {
                return;
            }
            l.onAdImpression();
            l.onAdOpened();
            if (rewarded && l instanceof RewardAdInteractionListener) {
                ((RewardAdInteractionListener) l).onAdRewarded();
            }
            l.onAdClosed();
        });
    }
}
