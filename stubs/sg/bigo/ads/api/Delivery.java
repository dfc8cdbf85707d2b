// Stand-in for the Bigo Ads SDK (no ad server here): how every loader answers: on the main looper, an ad for the requested slot, or no fill for
// an empty slot.
package sg.bigo.ads.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

final class Delivery {
    private Delivery() {
    }

    static <T extends Ad> void deliver(AdRequest request, AdLoadListener<T> listener, T ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(request.slotId)) {
                listener.onError(new AdError(AdError.ERROR_CODE_NO_FILL, "No fill"));
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }
}
