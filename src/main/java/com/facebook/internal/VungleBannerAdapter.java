/*
 * Loads a Vungle banner for a placement and shows it in a container this adapter creates lazily
 * and adds to rootLayout. load starts the SDK load with loadCallback; on success onAdLoad fetches
 * the banner view with playCallback and puts it in the container, which showAd passes to
 * showBannerView. hideBanner hides the container, while hideAd and restoreAd toggle the banner's
 * own visibility.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.plugins.lib.base.Tools;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Banners;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.VungleBanner;
import com.vungle.warren.error.VungleException;

public class VungleBannerAdapter extends BaseBannerAdapter {
    /**
     * Kept from load because onAdLoad fetches the banner with it.
     */
    public String placementId;
    public VungleBanner banner;
    /**
     * Created on the first load and reused afterwards; it holds at most one banner view since
     * onAdLoad empties it first.
     */
    public RelativeLayout container;

    public VungleBannerAdapter(Activity activity, RelativeLayout bannerContainer) {
        super(activity, bannerContainer);
    }

    @Override
    public void load(AdInfoData adIdData, AdLoadListener listener) {
        if (shouldSkipLoad(adIdData, listener)) {
            return;
        }
        if (activity == null) {
            return;
        }
        // An empty id returns without any listener callback, while an empty placement part below
        // reports failure.
        if (TextUtils.isEmpty(adIdData.getAdId())) {
            return;
        }
        // The placement id is the second of two parts of the ad id.
        String tempData[] = splitAdId(2, adInfo.getAdId());
        placementId = tempData[1];
        if (TextUtils.isEmpty(placementId)) {
            onAdFailed();
            return;
        }
        if (container == null) {
            container = new RelativeLayout(activity);
            // The container is as wide as the shorter window side and 50 dp tall: a 1080 by 2340
            // window gives width 1080. It starts hidden (GONE) until shown.
            int minBannerSize = Math.min(Tools.getWindowSize(activity).width, Tools.getWindowSize(activity).height);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(minBannerSize, Tools.dp2px(activity, 50));
            container.setLayoutParams(layoutParams);
            container.setVisibility(View.GONE);
            rootLayout.addView(container);
        }
        Banners.loadBanner(placementId, AdConfig.AdSize.BANNER, loadCallback);
    }

    public LoadAdCallback loadCallback = new LoadAdCallback() {

        @Override
        public void onAdLoad(String id) {
            // The SDK reports the load by id only; the banner view must then be fetched, and may
            // still be null. A banner from an earlier load is destroyed first.
            if (banner != null) {
                banner.destroyAd();
            }
            banner = Banners.getBanner(placementId, AdConfig.AdSize.BANNER, playCallback);
            if (banner == null) {
                onAdFailed();
                return;
            }
            onAdLoaded();
            // The banner fills the container and is centred in it; removeAllViews drops any
            // earlier banner view before the new one is added.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            banner.setLayoutParams(layoutParams);
            container.removeAllViews();
            container.addView(banner);
        }

        @Override
        public void onError(String id, VungleException e) {
            // NO_SERVE is recorded as no fill before the error is reported.
            if (e.getExceptionCode() == VungleException.NO_SERVE) {
                adInfo.noFill = true;
            }
            reportLoadError("VungleException", e.getExceptionCode(), e.getLocalizedMessage());
            onAdFailed();
            // A failed load also destroys and drops the current banner, so showAd then fails until
            // a later load succeeds.
            if (banner != null) {
                banner.destroyAd();
                banner = null;
            }
        }
    };
    public PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

        }

        @Override
        public void onAdEnd(String id) {

        }

        @Override
        public void onAdStart(String id) {

        }

        @Override
        public void onAdRewarded(String id) {

        }

        @Override
        public void onAdLeftApplication(String id) {

        }

        // Playback errors are only logged; unlike a load error they do not mark the ad failed.
        @Override
        public void onError(String id, VungleException exception) {
            reportLoadError("VungleException", exception.getExceptionCode(), exception.getLocalizedMessage());
        }

        @Override
        public void creativeId(String creativeId) {

        }

        @Override
        public void onAdViewed(String id) {

        }

        @Override
        public void onAdClick(String id) {
            onAdClicked();
        }
    };

    @Override
    public void showAd(Object[] args) {
        super.showAd(args);
        runOnUi(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first argument, if any, is the position passed as text to
                    // showBannerView, otherwise "none". A missing banner fails the show, and any
                    // exception drops the banner reference and fails as well.
                    String position = "none";
                    if (args != null && args.length > 0) {
                        position = String.valueOf(args[0]);
                    }
                    if (banner == null) {
                        onAdFailed();
                        return;
                    }
                    showBannerView(activity, container, position);
                } catch (Exception e) {
                    banner = null;
                    onAdFailed();
                }

            }
        });
    }

    @Override
    public void hideBanner() {
        // Hides the whole container on the UI thread; the banner itself stays loaded.
        runOnUi(new Runnable() {
            @Override
            public void run() {
                if (container != null) {
                    container.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            if (banner != null) {
                banner.destroyAd();
                banner = null;
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void hideAd() {
        // Unlike hideBanner, this changes only the banner's ad visibility and runs on the calling
        // thread; restoreAd below reverses it. Exceptions are ignored.
        try {
            if (banner != null) {
                banner.setAdVisibility(false);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void restoreAd() {
        try {
            if (banner != null) {
                banner.setAdVisibility(true);
            }
        } catch (Exception e) {

        }
    }

}
