// Stand-in for the Amazon Publisher Services SDK (no ad server here): the bid is answered on the
// main looper with a response for the requested slot; a missing slot fails.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class DTBAdRequest {
    private DTBAdSize size;

    public void setSizes(DTBAdSize... sizes) {
        // Only the first size is kept; the SDK keeps all given sizes.
        size = sizes.length > 0 ? sizes[0] : null;
    }

    public void loadAd(DTBAdCallback callback) {
        final DTBAdSize requested = size;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (requested == null || TextUtils.isEmpty(requested.getSlotUUID())) {
                callback.onFailure(new AdError("No slot to bid on"));
            } else {
                callback.onSuccess(new DTBAdResponse(requested.getSlotUUID()));
            }
        });
    }
}
