package com.facebook.internal;

import com.adControler.utils.AdTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pool of one ad format: the adapters the AdLoader has loaded. The ad to show is the best ready
 * one: highest price, then highest weight of its entry.
 */
public class AdPool {
    public final AdTypeUtils.AdType type;
    public final List<AdRequestBase> ads = new ArrayList<>();
    public AdRequestBase currentAd;

    public AdPool(AdTypeUtils.AdType type) {
        this.type = type;
    }

    public synchronized void add(AdRequestBase ad) {
        // Duplicates are ignored, so an ad reloaded while pooled appears once.
        if (!ads.contains(ad)) {
            ads.add(ad);
        }
    }

    public synchronized void remove(AdRequestBase ad) {
        ads.remove(ad);
    }

    /**
     * Keeps only the ads of the given entries (same network name and ad id) whose network still
     * gets a provider (without consent the excluded channels get none).
     */
    public synchronized void retain(List<AdInfoData> entries) {
        // Iterates a copy so ads can be removed from the list during the loop.
        for (AdRequestBase ad : new ArrayList<>(ads)) {
            boolean listed = false;
            // An ad without info, or whose network now has no provider, is dropped even if listed;
            // a null list drops every ad.
            if (entries != null && ad.getAdInfo() != null
                    && AdProviderFactory.findProvider(ad.getAdInfo().getAdName()) != null) {
                for (AdInfoData info : entries) {
                    // Both name and id must match; the same id under another network does not keep
                    // the ad.
                    listed |= info.getAdName().equals(ad.getAdInfo().getAdName())
                            && info.getAdId().equals(ad.getAdInfo().getAdId());
                }
            }
            if (!listed) {
                ads.remove(ad);
            }
        }
    }

    public synchronized List<AdRequestBase> getAds() {
        return new ArrayList<>(ads);
    }

    public AdRequestBase getReadyAd(boolean take) {
        return getReadyAdOfType(take, type);
    }

    /** The best ready ad of the format; it becomes the current ad, and take removes it. */
    public synchronized AdRequestBase getReadyAdOfType(boolean take, AdTypeUtils.AdType adType) {
        AdRequestBase best = getBestReady(adType, null);
        if (best != null) {
            // A peek (take false) also updates currentAd, so the current ad is the last one looked
            // at, shown or not.
            currentAd = best;
            if (take) {
                // A taken ad is out of the pool but stays the current ad until getCurrentAd(true)
                // clears it.
                ads.remove(best);
            }
        }
        return best;
    }

    /** The best ready ad of the format other than except; the pool is left as it is. */
    public synchronized AdRequestBase getBestReady(AdTypeUtils.AdType adType, AdRequestBase except) {
        AdRequestBase best = null;
        for (AdRequestBase ad : ads) {
            // Destroyed, unready and info-less ads are skipped, as are ads of another format that
            // sit in this pool.
            if (ad == except || ad.destroyed || ad.getAdInfo() == null
                    || ad.getAdInfo().getAdType() != adType || !ad.isReady()) {
                continue;
            }
            // Strictly better only: on equal price and weight the earlier ad in the list wins.
            if (best == null || isBetter(ad, best)) {
                best = ad;
            }
        }
        return best;
    }

    /** The ad last handed out; clear forgets it. */
    public synchronized AdRequestBase getCurrentAd(boolean clear) {
        AdRequestBase ad = currentAd;
        if (clear) {
            currentAd = null;
        }
        return ad;
    }

    public synchronized void destroy() {
        for (AdRequestBase ad : ads) {
            // destroy marks each adapter destroyed, so the loader asks the provider for a new one
            // if it comes back.
            ad.destroy();
        }
        ads.clear();
        currentAd = null;
    }

    public static boolean isBetter(AdRequestBase ad, AdRequestBase than) {
        // Price decides first: 1.5 beats 1.2 whatever the weights; at 1.0 against 1.0, weight 3
        // beats weight 2.
        int byPrice = Double.compare(priceOf(ad), priceOf(than));
        if (byPrice != 0) {
            return byPrice > 0;
        }
        return ad.getAdInfo().weight > than.getAdInfo().weight;
    }

    // An entry without a price or ecpm in its configuration reads NaN, which counts as 0 here.
    public static double priceOf(AdRequestBase ad) {
        double price = ad.getPrice();
        // A negative price stays below 0, so it still ranks under an unpriced ad.
        return Double.isNaN(price) ? 0 : price;
    }
}
