/*
 * Loads and shows an ironSource demand-only interstitial for one instance id taken from the split
 * ad id. The constructor registers demandOnlyListener through the static IronSource API. Each
 * callback acts only when the event's instance id matches this adapter's placementId. loadAd
 * stores that id and starts the load, isReady asks the SDK directly and stores the answer in
 * ready, and show displays the instance only when the SDK reports it ready.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;

public class IronSourceDemandOnlyInterstitial extends AdAdapter {

    /**
     * Events for other instance ids are ignored, and until loadAd sets placementId every event is
     * ignored, because equals against null is false.
     */
    public final ISDemandOnlyInterstitialListener demandOnlyListener = new ISDemandOnlyInterstitialListener() {
        @Override
        public void onInterstitialAdReady(String instanceID) {
            if (instanceID.equals(placementId)) {
                handleReady();
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceID, IronSourceError ironSourceError) {
            if (instanceID.equals(placementId)) {
                // Error code 1158 also marks the current AdInfoData as noFill before the failure
                // is reported.
                if (ironSourceError.getErrorCode() == 1158) {
                    getCurrentAd().noFill = true;
                }
                handleLoadFailure();
                reportLoadError("ISDemandOnlyInterstitialListener", ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceID) {
            if (instanceID.equals(placementId)) {
                handleOpened();
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceID, IronSourceError ironSourceError) {
            if (instanceID.equals(placementId)) {
                // A show failure reports both a load failure and a show failure, followed by the
                // SDK error.
                handleShowFailure();
                reportShowFailed();
                reportError("ISDemandOnlyInterstitialListener", ironSourceError.getErrorCode(), ironSourceError.getErrorMessage());
            }
        }

        @Override
        public void onInterstitialAdClicked(String instanceID) {
            if (instanceID.equals(placementId)) {
                handleClick();
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceID) {
            if (instanceID.equals(placementId)) {
                handleClosed();
            }
        }
    };
    public String placementId;

    public IronSourceDemandOnlyInterstitial(Activity activity, RelativeLayout adContainer) {
        super(activity, adContainer);
        // Registration uses a static setter, so a later instance that registers its own listener
        // takes over the events.
        IronSource.setISDemandOnlyInterstitialListener(demandOnlyListener);
    }

    @Override
    public void loadAd(AdInfoData adInfo, AdListener listener) {
        if (isInvalidRequest(adInfo, listener) || activity == null) {
            return;
        }

        if (TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }

        // The instance id is element 1 of the split ad id; the field changes only when that id is
        // non-empty, so an empty part leaves the previous id in place.
        String[] params = splitAdId(2, adInfo.getAdId());
        String placementId = params[1];
        if (TextUtils.isEmpty(placementId)) {
            notifyLoadFailed();
            return;
        }
        this.placementId = placementId;
        IronSource.loadISDemandOnlyInterstitial(activity, placementId);
    }

    @Override
    public boolean isReady() {
        if (!TextUtils.isEmpty(placementId)) {
            // Readiness is fetched from the SDK on every call and overwrites ready; without a
            // placement id it is false.
            ready = IronSource.isISDemandOnlyInterstitialReady(placementId);
        } else {
            ready = false;
        }
        return ready;
    }

    @Override
    public void show(Object[] args) {
        super.show(args);
        postToUi(new Runnable() {
            @Override
            public void run() {
                // isReady is evaluated on the UI thread at show time; when it is false, both a
                // load failure and a show failure are reported.
                if (isReady()) {
                    IronSource.showISDemandOnlyInterstitial(placementId);
                } else {
                    handleNotShown();
                }
            }
        });
    }

    private void handleNotShown() {
        notifyLoadFailed();
        notifyShowFailed();
    }

    private void handleClosed() {
        notifyClosed();
    }

    private void reportShowFailed() {
        notifyShowFailed();
    }

    private void handleShowFailure() {
        notifyLoadFailed();
    }

    private void handleOpened() {
        notifyShown();
    }

    private void handleReady() {
        notifyLoaded();
    }

    private void handleClick() {
        notifyClicked();
    }

    private void handleLoadFailure() {
        notifyLoadFailed();
    }

    private void reportLoadError(String source, int status, String message) {
        super.reportError(source, status, message);
    }

    private AdInfoData getCurrentAd() {
        return adInfo;
    }
}
