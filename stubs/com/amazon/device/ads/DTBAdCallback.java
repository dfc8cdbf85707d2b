// Stand-in for the Amazon Publisher Services SDK (no ad server here): bid request result.
package com.amazon.device.ads;

public interface DTBAdCallback {
    void onFailure(AdError adError);

    void onSuccess(DTBAdResponse adResponse);
}
