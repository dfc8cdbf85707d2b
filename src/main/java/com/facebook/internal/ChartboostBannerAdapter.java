/*
 * Shows a Chartboost banner inside a container view that this adapter creates and adds to
 * adContainer once. loadAd reads the placement id from the split ad id and sizes the container on
 * first use. It then replaces any earlier banner with a new one, adds it to the container and
 * starts caching, and the cache callback reports the result on the UI thread. show passes the
 * container and a position from args to attachAndShow, but only once the banner is cached.
 * hideBanner hides the container and discards the banner, so a later show needs another loadAd.
 */
package com.facebook.internal;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.chartboost.sdk.ads.Banner;
import com.chartboost.sdk.callbacks.BannerCallback;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ClickError;
import com.chartboost.sdk.events.ClickEvent;
import com.chartboost.sdk.events.ImpressionEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.plugins.lib.base.Tools;

public class ChartboostBannerAdapter extends BaseBannerAdapter {

    public RelativeLayout bannerContainer;
    public Banner banner;
    public String placementId;

    public ChartboostBannerAdapter(Activity activity, RelativeLayout adContainer) {
        super(activity, adContainer);
    }

    @Override
    public void loadAd(final AdInfoData adInfo, AdListener listener) {
        // An invalid request, a missing activity or an empty ad id returns silently; only an empty
        // placement id reports a load failure.
        if (isInvalidRequest(adInfo, listener) || activity == null) {
            return;
        }

        if (TextUtils.isEmpty(adInfo.getAdId())) {
            return;
        }

        // The placement id is the third part of the configured ad id
        String[] params = splitAdId(3, this.adInfo.getAdId());
        placementId = params[2];
        if (TextUtils.isEmpty(placementId)) {
            notifyLoadFailed();
            return;
        }

        // The container is created and sized only on the first load, starts hidden and is kept
        // afterwards.
        if (bannerContainer == null) {
            bannerContainer = new RelativeLayout(activity);
            RelativeLayout.LayoutParams bannerParams;
            if (AdSettings.deviceConfig.isTablet()) {
                // Tablets use a fixed size of 320 by 50 dp.
                bannerParams = new RelativeLayout.LayoutParams(Tools.dp2px(activity, 320.0F), Tools.dp2px(activity, 50.0F));
            } else {
                // On phones the width is the shorter window side and the height keeps a 320:50
                // ratio using integer division, so a 1080-pixel short side gives 1080 * 50 / 320 =
                // 168 pixels.
                int windowShortDimen = Math.min(Tools.getWindowSize(activity).width, Tools.getWindowSize(activity).height);
                bannerParams = new RelativeLayout.LayoutParams(windowShortDimen, windowShortDimen * 50 / 320);
            }
            bannerContainer.setLayoutParams(bannerParams);
            bannerContainer.setVisibility(View.GONE);
            adContainer.addView(bannerContainer);
        }
        // A banner from an earlier load is detached before it is replaced.
        if (getBanner() != null) {
            getBanner().detach();
        }
        // The callbacks belong to this adapter rather than to one banner, so they call getBanner()
        // to reach whichever banner is current.
        banner = new Banner(activity, placementId, Banner.BannerSize.STANDARD, new BannerCallback() {
            @Override
            public void onAdLoaded(CacheEvent event, CacheError error) {
                postToUi(() -> {
                    // A NO_AD_FOUND cache error also marks the current AdInfoData as noFill before
                    // the failure is reported.
                    if (error != null) {
                        if (error.getCode() == CacheError.Code.NO_AD_FOUND) {
                            getCurrentAd().noFill = true;
                        }
                        handleCacheFailure();
                        reportError("CacheError", error.getCode().getErrorCode(), error.getCode().name());
                    } else {
                        // hideBanner may have discarded the banner before this runs, so a
                        // successful load is reported only while a banner is present.
                        if (getBanner() != null) {
                            handleLoaded();
                            getBanner().setVisibility(View.VISIBLE);
                        }
                    }
                });
            }

            @Override
            public void onAdShown(ShowEvent showEvent, ShowError showError) {
                if (showError != null) {
                    handleShowFailure();
                    reportShowError("ShowError", showError.getCode().getErrorCode(), showError.getCode().name());
                }
            }

            @Override
            public void onAdClicked(ClickEvent clickEvent, ClickError clickError) {
                handleClick();
            }

            @Override
            public void onImpressionRecorded(ImpressionEvent impressionEvent) {

            }

            @Override
            public void onAdRequestedToShow(ShowEvent showEvent) {

            }
        }, null);

        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        bannerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // Earlier views are removed so the container holds only the new banner, which fills it and
        // is centered.
        bannerContainer.removeAllViews();
        banner.setLayoutParams(bannerParams);
        bannerContainer.addView(banner);
        banner.cache();
    }

    @Override
    public void show(Object[] args) {
        super.show(args);
        postToUi(new Runnable() {
            @Override
            public void run() {
                try {
                    // The first argument, converted with String.valueOf, is the position; with no
                    // arguments it is "none".
                    String pos = args != null && args.length > 0 ? String.valueOf(args[0]) : "none";
                    if (getBanner() != null && getBanner().isCached()) {
                        attachAndShow(activity, bannerContainer, pos);
                        // The banner is shown only if attachAndShow left the container visible.
                        if (bannerContainer.getVisibility() == View.VISIBLE) {
                            getBanner().show();
                        }
                    } else {
                        handleNotCached();
                    }
                } catch (Exception e) {
                    handleError();
                }
            }
        });
    }

    @Override
    public void hideBanner() {
        postToUi(new Runnable() {
            @Override
            public void run() {
                try {
                    // Hiding also detaches and discards the banner and clears ready, so the next
                    // show finds nothing cached until loadAd runs again.
                    if (bannerContainer != null) {
                        bannerContainer.setVisibility(View.GONE);
                    }
                    if (getBanner() != null) {
                        bannerContainer.removeView(getBanner());
                        getBanner().detach();
                        setBanner(null);
                        setReady(false);
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void handleCacheFailure() {
        notifyLoadFailed();
    }

    private void reportShowError(String source, int status, String message) {
        reportError(source, status, message);
    }

    private void handleClick() {
        notifyClicked();
    }

    private void handleShowFailure() {
        notifyLoadFailed();
    }

    private void handleLoaded() {
        notifyLoaded();
    }

    private void handleNotCached() {
        notifyLoadFailed();
    }

    private void handleError() {
        notifyLoadFailed();
    }

    private boolean setReady(boolean ready) {
        return this.ready = ready;
    }

    private Banner getBanner() {
        return banner;
    }

    private Banner setBanner(Banner banner) {
        return this.banner = banner;
    }

    private AdInfoData getCurrentAd() {
        return adInfo;
    }
}
