package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adControler.utils.AdTypeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The ad hub: one AdPool per ad format, and the providers its configuration uses. */
public class AdHub {
    public final Map<AdTypeUtils.AdType, AdPool> pools = new HashMap<>();
    public final Set<BaseProvider> providers = new HashSet<>();

    /**
     * Initialises the provider of every entry and makes a pool for every format of the
     * configuration; the AdLoader then fills the pools. Ads stay pooled while their entry is still
     * in the configuration.
     */
    public synchronized void loadAds(HashMap<String, List<AdInfoData>> adMap, Activity activity,
                                     RelativeLayout container, boolean forceReload) {
        for (AdPool pool : pools.values()) {
            // Pruning runs before providers are set up again; a format missing from the new
            // configuration gets null and loses every ad, but its pool stays.
            pool.retain(adMap.get(pool.type.getKey()));
        }
        for (List<AdInfoData> ads : adMap.values()) {
            if (ads == null) {
                continue;
            }
            for (AdInfoData info : ads) {
                // Entries without a provider are skipped; a format whose every entry lacks one
                // gets no pool, so the loader skips it.
                BaseProvider provider = AdProviderFactory.findProvider(info.getAdName());
                if (provider == null) {
                    continue;
                }
                // init runs once per entry, so a provider listed several times is initialised
                // several times.
                provider.init(activity, info, container);
                providers.add(provider);
                if (!pools.containsKey(info.getAdType())) {
                    pools.put(info.getAdType(), new AdPool(info.getAdType()));
                }
            }
        }
    }

    public synchronized boolean isReady(AdTypeUtils.AdType type) {
        AdPool pool = pools.get(type);
        // The check does not take the ad, yet it still makes the best ready ad the pool's current
        // ad.
        return pool != null && pool.getReadyAd(false) != null;
    }

    public synchronized AdPool getPool(AdTypeUtils.AdType type) {
        return pools.get(type);
    }

    public synchronized Map<AdTypeUtils.AdType, AdPool> getPools() {
        // A copy, so callers can iterate while loadAds or destroy change the map.
        return new HashMap<>(pools);
    }

    /** Hides the banner views while the game is paused. */
    public void pause() {
        // The banner list is a snapshot, so hiding runs outside the pool's lock.
        for (AdRequestBase ad : bannerAds()) {
            ((BaseBannerAdapter) ad).hideAd();
        }
    }

    public void resume() {
        for (AdRequestBase ad : bannerAds()) {
            ((BaseBannerAdapter) ad).restoreAd();
        }
    }

    // Nothing to do on start and stop: the adapters follow pause and resume.
    public void start() {
    }

    public void stop() {
    }

    /** Destroys every pooled ad and resets the providers, so a new init starts afresh. */
    public synchronized void destroy() {
        // Pools first, then providers: every adapter is destroyed while its provider is still set
        // up.
        for (AdPool pool : pools.values()) {
            pool.destroy();
        }
        pools.clear();
        for (BaseProvider provider : providers) {
            provider.reset();
        }
        providers.clear();
    }

    private List<AdRequestBase> bannerAds() {
        List<AdRequestBase> banners = new ArrayList<>();
        AdPool pool = getPool(AdTypeUtils.AdType.ETBanner);
        if (pool != null) {
            for (AdRequestBase ad : pool.getAds()) {
                // Only banner adapters are hidden or restored; anything else in the banner pool is
                // left alone.
                if (ad instanceof BaseBannerAdapter) {
                    banners.add(ad);
                }
            }
        }
        return banners;
    }
}
