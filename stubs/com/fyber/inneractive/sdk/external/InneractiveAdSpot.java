// Stand-in for the Fyber Marketplace (Inneractive) SDK (no ad server here): requestAd answers on the main looper with an ad for the requested spot id (an empty id gets
// NO_FILL); the unit controller added to the spot shows it.
package com.fyber.inneractive.sdk.external;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class InneractiveAdSpot {
    public interface RequestListener {
        void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot);

        void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode);
    }

    private InneractiveUnitController unitController;
    private RequestListener requestListener;
    private boolean ready;

    InneractiveAdSpot() {
    }

    public void addUnitController(InneractiveUnitController controller) {
        unitController = controller;
        controller.adSpot = this;
    }

    public InneractiveUnitController getSelectedUnitController() {
        return unitController;
    }

    // The mediation name and version only label reports to the ad server.
    public void setMediationName(String name) {
    }

    public void setMediationVersion(String version) {
    }

    public void setRequestListener(RequestListener listener) {
        requestListener = listener;
    }

    public void requestAd(InneractiveAdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (requestListener == null) {
                return;
            }
            if (TextUtils.isEmpty(request.getSpotId())) {
                requestListener.onInneractiveFailedAdRequest(this, InneractiveErrorCode.NO_FILL);
            } else {
                ready = true;
                requestListener.onInneractiveSuccessfulAdRequest(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    // Called by the unit controller once the ad has been shown.
    void consumed() {
        ready = false;
    }

    public void destroy() {
        ready = false;
        requestListener = null;
    }
}
