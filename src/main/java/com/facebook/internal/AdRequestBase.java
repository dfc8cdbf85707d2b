package com.facebook.internal;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RelativeLayout;

/*
 * Root of every ad adapter: its state and the one implementation of the two-step load, show,
 * readiness and release. The adapters speak several vocabularies; the names of one member call
 * each other in one chain ending in the default here, so the name an adapter overrides is reached:
 *   request step  requestAd -> loadBid -> loadAdWithCallback -> loadAd(AdInfoData, AdLoadListener)
 *                 answered once on the listener: onSuccess / onFailure
 *   load step     loadAd(AdInfoData, AdListener) -> load -> loadAd(AdInfoData, AdLoadOptions) -> fetchAd
 *                 (entered through isInvalidRequest / checkRequest -> shouldSkipLoad), then ad events
 *   request start resetState -> resetLoad -> startFlow -> onLoadStart
 *   show          show -> showAd -> display          prepare: prepareLoad -> prepare
 *   ready         isReady -> isAdReady; isAlreadyLoaded / isCached / isAdAvailable / isExpired = isReady
 *   ready refresh reset -> updateReadyState -> checkReady
 *   release       destroy (marks destroyed) -> release; lost auction: onAuctionLost -> destroyAd -> release
 *   loaded        notifyLoaded -> onAdLoaded -> notifyAdLoaded
 *   failed        notifyLoadFailed -> onAdFailed -> notifyAdFailed -> notifyFailed
 *   shown         notifyShown -> onAdShown -> notifyAdShown -> callOnOpened
 *   clicked       notifyClicked -> onAdClicked -> notifyAdClicked -> callOnClicked
 *   closed        notifyClosed -> onAdClosed -> notifyAdClosed -> callOnClosed
 *   show failed   notifyShowFailed -> onShowFailed
 *   bid/price     reportBid / reportEcpm / trackRevenue;  bid failed: reportFailure / reportError(id) / notifyLoadError
 *   errors        reportError / reportAdError / reportLoadError;  ui thread: postToUi / runOnUi / runOnMain
 *   ids           splitAdId / parseParams / splitIds
 * The loader calls requestAd(AdInfoData, AdLoadListener), on onSuccess loadAd(AdInfoData, AdListener)
 * with the same listener (an AdListener, which is every listener name), then isReady(), getPrice(),
 * getAdInfo(), show(Object[]) and destroy().
 */
public class AdRequestBase {
    public Activity activity;
    public RelativeLayout adContainer;
    public RelativeLayout rootLayout;
    public AdInfoData adInfo;
    // The request listener under the names the adapters store it by (one object in practice).
    public AdLoadListener loadListener;
    public AdCallback callback;
    public AdLoadCallback loadCallback;

    // Price of the loaded ad under the adapters' names; getPrice() reads the one that is set.
    public double price;
    public double bidPrice;
    public double revenue;
    public String adType;
    public String adSource;
    public String unitId;
    public String scene;

    // Readiness under three names: set together here, each adapter may clear or refresh its own.
    public boolean ready;
    public boolean sdkReady;
    public boolean adLoaded;
    // 1 once the request step has a bid or ad (state is the same under another name).
    public int loadState;
    public int state;

    public boolean destroyed;
    public boolean disabled;
    public boolean showing;
    public boolean active;

    /**
     * false in the request step, true once shouldSkipLoad accepts the load step; it decides
     * whether loaded or failed answers the request or raises an ad event.
     */
    private boolean loadStep;
    /**
     * Keeps answerRequest to one answer per request; only onLoadStart clears it.
     */
    private boolean requestAnswered;

    public AdRequestBase(Activity activity, RelativeLayout layout) {
        this.activity = activity;
        this.adContainer = layout;
        this.rootLayout = layout;
    }

    // ---- request step

    public void requestAd(AdInfoData adInfo, AdLoadListener listener) {
        // The listener must also be an AdCallback or the cast throws; the loader's Loader is an
        // AdListener, so it passes.
        loadBid(adInfo, (AdCallback) listener);
    }

    public void loadBid(AdInfoData adInfo, AdCallback callback) {
        loadAdWithCallback(adInfo, (AdLoadCallback) callback);
    }

    public void loadAdWithCallback(AdInfoData adInfo, AdLoadCallback callback) {
        loadAd(adInfo, callback);
    }

    /** Default request step: nothing to bid for, so it is answered at once. */
    public void loadAd(AdInfoData adInfo, AdLoadListener listener) {
        // A missing ad id fails synchronously, while the default success below is posted.
        if (adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            listener.onFailure(this);
            return;
        }
        this.adInfo = adInfo;
        this.loadListener = listener;
        // An adapter still ready from an earlier load answers at once, synchronously, without
        // resetting its state or price.
        if (isAlreadyLoaded()) {
            listener.onSuccess(this);
            return;
        }
        // The reset comes first, so state and price of the last ad do not carry into the new one,
        // and the single answer is open again.
        resetState();
        answerRequest(true);
    }

    public void resetState() {
        resetLoad();
    }

    public void resetLoad() {
        startFlow();
    }

    public void startFlow() {
        onLoadStart();
    }

    public void onLoadStart() {
        // Back to the request step: a later notifyAdLoaded answers the request instead of raising
        // the loaded event.
        loadStep = false;
        requestAnswered = false;
        ready = sdkReady = adLoaded = false;
        loadState = state = 0;
        // With the prices at 0, getPrice falls back to the entry's bidding price until a new price
        // arrives.
        price = bidPrice = revenue = 0;
    }

    // ---- load step

    public void loadAd(AdInfoData adInfo, AdListener listener) {
        load(adInfo, listener);
    }

    public void load(AdInfoData adInfo, AdLoadListener listener) {
        // The casts hold because the loader hands down one AdListener, which is every listener
        // name.
        loadAd(adInfo, (AdLoadOptions) listener);
    }

    public void loadAd(AdInfoData adInfo, AdLoadOptions options) {
        fetchAd(adInfo, (AdShowListener) options);
    }

    /** Default load step: an adapter without a load of its own has nothing to load. */
    public void fetchAd(AdInfoData adInfo, AdShowListener listener) {
        if (checkRequest(adInfo, listener)) {
            return;
        }
        // The default has nothing to load, so the loader gets a failed event and drops the ad from
        // the pool.
        notifyLoadFailed();
    }

    public boolean isInvalidRequest(AdInfoData adInfo, AdLoadListener listener) {
        return shouldSkipLoad(adInfo, listener);
    }

    public boolean checkRequest(AdInfoData adInfo, AdLoadListener listener) {
        return shouldSkipLoad(adInfo, listener);
    }

    /** Entry of the load step: keeps the ad and listener; true when there is nothing to load. */
    public boolean shouldSkipLoad(AdInfoData adInfo, AdLoadListener listener) {
        // With a null ad or listener nothing is stored and loadStep stays as it was.
        if (adInfo == null || listener == null) {
            return true;
        }
        this.adInfo = adInfo;
        this.loadListener = listener;
        // From here on, loaded and failed go to onAdLoaded / onAdFailed, not to the request
        // answer.
        loadStep = true;
        return false;
    }

    /**
     * Entry of the load step of an "appId|slotId" ad: its slot id, or null where there is nothing
     * to load (a missing slot id fails the load).
     */
    public String slotToLoad(AdInfoData adInfo, AdLoadListener listener) {
        // A missing activity or ad id returns null without sending any event.
        if (shouldSkipLoad(adInfo, listener) || activity == null || TextUtils.isEmpty(adInfo.getAdId())) {
            return null;
        }
        // Example: "app|slot" gives "slot"; "a|b|c" gives "b"; "app" alone gives "" and the load
        // fails.
        String slotId = splitAdId(2, adInfo.getAdId())[1];
        if (TextUtils.isEmpty(slotId)) {
            notifyAdFailed();
            return null;
        }
        return slotId;
    }

    // ---- show

    public void show(Object[] args) {
        showAd(args);
    }

    public void showAd(Object[] args) {
        display(args);
    }

    public void display(Object[] args) {
        // display only marks showing; the shown event comes from notifyShown.
        showing = true;
    }

    public void prepareLoad() {
        prepare();
    }

    /** Clears the state of the last show, before a load or a show. */
    public void prepare() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // ---- readiness

    public boolean isReady() {
        return isAdReady();
    }

    public boolean isAdReady() {
        // All three flags must hold; an adapter that clears any one of them is not ready.
        return ready && sdkReady && adLoaded;
    }

    public boolean isAlreadyLoaded() {
        return isReady();
    }

    public boolean isCached() {
        return isReady();
    }

    public boolean isAdAvailable() {
        return isReady();
    }

    public boolean isExpired() {
        return isReady();
    }

    /** Re-reads readiness from the network SDK (adapters do it; nothing to do here). */
    public void reset() {
        updateReadyState();
    }

    public void updateReadyState() {
        checkReady();
    }

    public void checkReady() {
    }

    // ---- release

    public void destroy() {
        // destroyed makes the pool skip the adapter and makes the loader replace it.
        destroyed = disabled = true;
        release();
    }

    /** Drops the current ad: not ready, no bid, not showing. */
    public void release() {
        // The prices, ad info and listener are kept, and destroyed is not set here.
        ready = sdkReady = adLoaded = false;
        loadState = state = 0;
        showing = false;
    }

    public void onAuctionLost() {
        destroyAd();
    }

    public void destroyAd() {
        release();
    }

    // ---- events

    public void notifyLoaded() {
        onAdLoaded();
    }

    public void onAdLoaded() {
        notifyAdLoaded();
    }

    /** In the request step this answers onSuccess (once); in the load step it is the loaded event. */
    public void notifyAdLoaded() {
        // The flags are set before the callback, so the loader's pool.add sees a ready ad.
        ready = sdkReady = adLoaded = true;
        loadState = state = 1;
        // In the request step a loaded ad also answers the open request with success, once.
        if (loadStep) {
            AdLoadListener listener = getRequestListener();
            if (listener != null) {
                listener.onAdLoaded(this);
            }
        } else {
            answerRequest(true);
        }
    }

    public void notifyLoadFailed() {
        onAdFailed();
    }

    public void onAdFailed() {
        notifyAdFailed();
    }

    public void notifyAdFailed() {
        notifyFailed();
    }

    public void notifyFailed() {
        // Cleared before the listener runs, so nothing downstream sees a failed ad as ready.
        ready = sdkReady = adLoaded = false;
        loadState = state = 0;
        showing = false;
        if (loadStep) {
            AdLoadListener listener = getRequestListener();
            if (listener != null) {
                listener.onAdFailed(this);
            }
        } else {
            answerRequest(false);
        }
    }

    public void notifyShown() {
        onAdShown();
    }

    public void onAdShown() {
        notifyAdShown();
    }

    public void notifyAdShown() {
        callOnOpened();
    }

    public void callOnOpened() {
        // showing is set before the loader hears of the show.
        showing = true;
        AdLoadListener listener = getRequestListener();
        if (listener != null) {
            listener.onAdShown(this);
        }
    }

    public void notifyClicked() {
        onAdClicked();
    }

    public void onAdClicked() {
        notifyAdClicked();
    }

    public void notifyAdClicked() {
        callOnClicked();
    }

    public void callOnClicked() {
        AdLoadListener listener = getRequestListener();
        if (listener != null) {
            listener.onAdClicked(this);
        }
    }

    public void notifyClosed() {
        onAdClosed();
    }

    public void onAdClosed() {
        notifyAdClosed();
    }

    public void notifyAdClosed() {
        callOnClosed();
    }

    /** The ad is used up once closed: released, then the loader is told. */
    public void callOnClosed() {
        // Released before onAdClosed, so the loader already sees the ad as not ready when it drops
        // it and refreshes.
        release();
        AdLoadListener listener = getRequestListener();
        if (listener != null) {
            listener.onAdClosed(this);
        }
    }

    public void notifyShowFailed() {
        onShowFailed();
    }

    public void onShowFailed() {
        showing = false;
        AdLoadListener listener = getRequestListener();
        if (listener != null) {
            listener.onAdShowFailed(this);
        }
    }

    // ---- reports: a price or a failed bid also answers a request step that is still open

    public void reportBid(String id, double price) {
        Log.d(getClass().getSimpleName(), "bid " + id + " price " + price);
        // The bid is the entry's bidding price, which the adapters and the loader read back.
        if (adInfo != null) {
            // The loader's auction compares against this value, so it is set before the request is
            // answered.
            adInfo.biddingPrice = price;
        }
        // In the load step a price is only recorded; the request was answered already.
        if (!loadStep) {
            answerRequest(true);
        }
    }

    public void reportEcpm(String id, double price) {
        reportBid(id, price);
    }

    public void trackRevenue(String id, double revenue) {
        // Revenue counts as the bid price.
        reportBid(id, revenue);
    }

    public void reportFailure(String id) {
        Log.d(getClass().getSimpleName(), "no bid " + id);
        if (!loadStep) {
            answerRequest(false);
        }
    }

    public void reportError(String id) {
        reportFailure(id);
    }

    public void notifyLoadError(String id) {
        reportFailure(id);
    }

    public void reportError(String source, int code, String message) {
        Log.w(getClass().getSimpleName(), source + " error " + code + ": " + message);
    }

    public void reportAdError(String source, int code, String message) {
        reportError(source, code, message);
    }

    // The message is a CharSequence: some adapters declare a private reportLoadError(String, int,
    // String) of their own, which an inherited method of that signature would clash with.
    public void reportLoadError(String source, int code, CharSequence message) {
        reportError(source, code, String.valueOf(message));
    }

    // ---- data

    public AdInfoData getAdInfo() {
        return adInfo;
    }

    public String getAdId() {
        return adInfo == null ? "" : adInfo.getAdId();
    }

    public String getAdUnitId() {
        return getAdId();
    }

    public String getAdSourceName() {
        return getAdId();
    }

    /** The price of the loaded ad, else the configured bidding price (or ecpm) of its entry. */
    public double getPrice() {
        // Negative values are passed over. Example: price 0 and bidPrice 1.4 give 1.4; all three
        // at 0 give the entry's bidding price, which may be NaN (AdPool counts NaN as 0).
        if (price > 0) {
            return price;
        }
        if (bidPrice > 0) {
            return bidPrice;
        }
        if (revenue > 0) {
            return revenue;
        }
        return adInfo == null ? 0 : adInfo.getBiddingPrice();
    }

    /** The n '|'-separated parts of an ad id, "" where missing. */
    public String[] splitAdId(int n, String adId) {
        // split takes a regex, so the bar is escaped; limit -1 keeps empty trailing parts ("app|"
        // gives "app" and ""); parts beyond n are dropped.
        String[] parts = adId == null ? new String[0] : adId.split("\\|", -1);
        String[] result = new String[n];
        for (int i = 0; i < n; i++) {
            result[i] = i < parts.length ? parts[i] : "";
        }
        return result;
    }

    public String[] parseParams(int n, String adId) {
        return splitAdId(n, adId);
    }

    public String[] splitIds(int n, String adId) {
        return splitAdId(n, adId);
    }

    public void postToUi(Runnable runnable) {
        // Always posted, so the runnable runs later even when called on the main thread.
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void runOnUi(Runnable runnable) {
        postToUi(runnable);
    }

    public void runOnMain(Runnable runnable) {
        postToUi(runnable);
    }

    protected AdLoadListener getRequestListener() {
        if (loadListener != null) {
            return loadListener;
        }
        // loadListener comes first; the other two are used only when an adapter stored the
        // listener under those names.
        return callback != null ? callback : loadCallback;
    }

    // Posted, so the adapter's SDK callback finishes (state, price) before the loader goes on.
    private void answerRequest(final boolean success) {
        final AdLoadListener listener = getRequestListener();
        // With no listener yet, nothing is sent and requestAnswered stays false, so a later report
        // can still answer.
        if (requestAnswered || listener == null) {
            return;
        }
        // Set before posting, so a second report in the same callback is dropped.
        requestAnswered = true;
        postToUi(new Runnable() {
            @Override
            public void run() {
                if (success) {
                    listener.onSuccess(AdRequestBase.this);
                } else {
                    listener.onFailure(AdRequestBase.this);
                }
            }
        });
    }
}
