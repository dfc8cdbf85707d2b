package com.facebook.internal;

import android.app.Activity;
import android.os.SystemClock;
import android.util.Log;

import com.adControler.utils.AdTypeUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The loader of one format's ad list: for each entry, its provider's adapter for the format goes
 * through the request step (requestAd, answered onSuccess / onFailure) and then the load step
 * (loadAd); loaded adapters go into the format's pool in the hub, and the ad events go back to the
 * manager (reward outcome, refresh after close).
 */
public class AdLoader {
    /** A load that has not answered after this long no longer blocks a new request. */
    public static final long LOAD_TIMEOUT_MS = 30000L;
    public static AdLoader instance;

    /** Adapters whose load is under way, with the time it started. */
    public final Map<AdRequestBase, Long> loading = new HashMap<>();

    // The adapters get the activity from their providers, so the loader does not keep it.
    public static synchronized AdLoader getInstance(Activity activity) {
        // The activity argument is ignored; there is one loader for the whole process.
        if (instance == null) {
            instance = new AdLoader();
        }
        return instance;
    }

    public void loadAds(List<AdInfoData> ads, AdHub hub) {
        if (ads == null || hub == null) {
            return;
        }
        for (AdInfoData info : ads) {
            load(info, hub);
        }
    }

    public void load(AdInfoData info, AdHub hub) {
        BaseProvider provider = AdProviderFactory.findProvider(info.getAdName());
        AdPool pool = hub.getPool(info.getAdType());
        // Nothing loads until the hub has made the format's pool and the provider has finished its
        // init.
        if (provider == null || !provider.initialized || pool == null) {
            return;
        }
        AdRequestBase ad = getAdapter(provider, info.getAdType());
        if (ad != null && ad.destroyed) {
            // A destroyed adapter does not load again: the provider makes a new one.
            pool.remove(ad);
            provider.removeAdapter(ad);
            ad = getAdapter(provider, info.getAdType());
        }
        // A load still under way for this adapter drops the new request; it is not queued.
        if (ad == null || !startLoading(ad)) {
            return;
        }
        // A new Loader per request, so its rewarded flag belongs to this load's ad only.
        ad.requestAd(info, new Loader(info, pool));
    }

    public static AdRequestBase getAdapter(BaseProvider provider, AdTypeUtils.AdType type) {
        switch (type) {
            case ETInterstitial:
                return provider.getInterstitialAdapter(true);
            case ETBanner:
                return provider.getBannerAdapter(true);
            case ETRewardVideo:
                return provider.getRewardedAdapter(true);
            case ETInGame:
                return provider.getNativeAdapter(true);
            case ETOpen:
                return provider.getOpenRequest(true);
            default:
                return null;
        }
    }

    /** false while an earlier load of the adapter is still under way. */
    public boolean startLoading(AdRequestBase ad) {
        synchronized (loading) {
            Long started = loading.get(ad);
            long now = SystemClock.elapsedRealtime();
            // Example: a load started at 10000 ms refuses a request at 25000 ms (15 s < 30 s); at
            // 40000 ms the request goes ahead and the start time is replaced.
            if (started != null && now - started < LOAD_TIMEOUT_MS) {
                return false;
            }
            // A timed-out load is not cancelled; if it answers late, its doneLoading clears the
            // newer start time.
            loading.put(ad, now);
            return true;
        }
    }

    public void doneLoading(AdRequestBase ad) {
        synchronized (loading) {
            loading.remove(ad);
        }
    }

    /** The listener of one entry's adapter through both steps and its ad events. */
    public class Loader implements AdListener {
        public final AdInfoData info;
        public final AdPool pool;
        public boolean rewarded;

        public Loader(AdInfoData info, AdPool pool) {
            this.info = info;
            this.pool = pool;
        }

        public boolean isRewardedFormat() {
            return info.getAdType() == AdTypeUtils.AdType.ETRewardVideo;
        }

        /** A bid below the price of the best ad at hand loses the auction and is not loaded. */
        @Override
        public void onSuccess(AdRequestBase ad) {
            // The adapter itself is left out, so an adapter that is still ready never bids against
            // itself.
            AdRequestBase best = pool.getBestReady(info.getAdType(), ad);
            // A negative or NaN bidding price skips the auction. Example: best ready ad at 1.2,
            // bid 0.8 loses; a bid of 1.2 ties and loads.
            if (info.biddingPrice >= 0 && best != null && AdPool.priceOf(best) > info.biddingPrice) {
                doneLoading(ad);
                pool.remove(ad);
                Log.i(AdsLog.TAG, "auction lost:" + info);
                // Losing releases the adapter's ad but does not mark it destroyed, so the same
                // adapter can be requested again.
                ad.onAuctionLost();
                return;
            }
            // The same Loader goes on as the load step's listener, so the ad events come back
            // here.
            ad.loadAd(info, (AdListener) this);
        }

        @Override
        public void onFailure(AdRequestBase ad) {
            doneLoading(ad);
            pool.remove(ad);
            Log.i(AdsLog.TAG, "request failed:" + info);
        }

        @Override
        public void onAdLoaded(AdRequestBase ad) {
            doneLoading(ad);
            // add ignores duplicates, so a reloaded adapter is pooled only once.
            pool.add(ad);
            Log.i(AdsLog.TAG, "loaded:" + info);
            if (isRewardedFormat()) {
                // Every loaded rewarded ad reports READY, even when one was ready already.
                AdsManager.notifyRewardListener(AdState.READY);
            }
        }

        @Override
        public void onAdFailed(AdRequestBase ad) {
            doneLoading(ad);
            pool.remove(ad);
            Log.i(AdsLog.TAG, "load failed:" + info);
        }

        @Override
        public void onAdShown(AdRequestBase ad) {
            Log.i(AdsLog.TAG, "shown:" + info);
            // Cleared at show so a reward from an earlier show cannot count for this one.
            rewarded = false;
        }

        @Override
        public void onAdShowFailed(AdRequestBase ad) {
            Log.i(AdsLog.TAG, "show failed:" + info);
            // A failed ad leaves the pool before the refresh, so the refresh does not pick it
            // again.
            pool.remove(ad);
            if (isRewardedFormat()) {
                AdsManager.notifyRewardListener(AdState.FAILED);
            }
            AdsManager.refreshAdType(info.getAdType());
        }

        @Override
        public void onAdClicked(AdRequestBase ad) {
            Log.i(AdsLog.TAG, "clicked:" + info);
        }

        @Override
        public void onAdClosed(AdRequestBase ad) {
            Log.i(AdsLog.TAG, "closed:" + info);
            pool.remove(ad);
            if (isRewardedFormat()) {
                // A close without onAdRewarded reports FAILED; the flag is cleared so the next
                // close starts from false.
                AdsManager.notifyRewardListener(rewarded ? AdState.COMPLETED : AdState.FAILED);
                rewarded = false;
            }
            AdsManager.refreshAdType(info.getAdType());
        }

        @Override
        public void onAdRewarded(AdRequestBase ad) {
            Log.i(AdsLog.TAG, "rewarded:" + info);
            rewarded = true;
        }
    }
}
