package com.pl.ads;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.internal.AdAdapter;
import com.facebook.internal.AdInfoData;
import com.facebook.internal.AdPlacementConfig;
import com.facebook.internal.AdSession;
import com.facebook.internal.AdShowListener;
import com.facebook.internal.AdsManager;
import com.pl.ads.view.FullFacebookActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The full-screen native ad ("fullfacebook", an interstitial): the load step loads a Facebook
 * native ad for the placement id; show fills the data source of FullFacebookActivity from the
 * configuration and starts it. The "fullFacebook" object of the configuration's settings gives the
 * close time ("closeTime") and the weighted layouts ("layouts": AdPlacementConfig entries, each
 * with its click area); the entry's "Cover" turns the cover on.
 */
public class FullFacebook extends AdAdapter implements NativeAdListener {
    /**
     * These are set on each display and read by FullFacebookActivity through its data source.
     */
    public String mLayoutId = "0";
    public int mCloseTime = 3;
    public int mClickArea = 0;
    public boolean mCover = false;
    private NativeAd mNativeAd;

    public FullFacebook(Activity activity, RelativeLayout layout) {
        super(activity, layout);
    }

    /** The loaded native ad, null until one is loaded. */
    public NativeAd getNativeAds() {
        return mNativeAd;
    }

    /** The screen was closed: the ad it showed is gone, and the SDK is told. */
    public void adsClosed() {
        // The screen closing ends the ad, so a new load is needed before the next show.
        mNativeAd = null;
        notifyClosed();
    }

    @Override
    public void fetchAd(AdInfoData adInfo, AdShowListener listener) {
        if (checkRequest(adInfo, listener)) {
            return;
        }
        // Any earlier native ad is destroyed before the new one is loaded.
        release();
        mNativeAd = new NativeAd(activity, adInfo.getAdId());
        mNativeAd.setAdListener(this);
        mNativeAd.loadAd();
    }

    @Override
    public void display(Object[] args) {
        super.display(args);
        AdSession session = AdsManager.getSession();
        // With no session or no "fullFacebook" object, the defaults apply: close time 3 and the
        // default layout.
        JSONObject config = session == null ? null : session.getSettings().optJSONObject("fullFacebook");
        if (config == null) {
            config = new JSONObject();
        }
        AdPlacementConfig layout = pickLayout(config.optJSONArray("layouts"));
        mLayoutId = layout.key;
        mClickArea = layout.clickArea;
        mCloseTime = config.optInt("closeTime", 3);
        mCover = adInfo.isCover();
        // The data source is set before the activity starts, because the screen reads this
        // adapter's fields.
        FullFacebookActivity.setDataSource(this);
        activity.startActivity(new Intent(activity, FullFacebookActivity.class));
    }

    /** One of the entries, each as likely as its weight; without a weighted entry the default. */
    public static AdPlacementConfig pickLayout(JSONArray entries) {
        List<AdPlacementConfig> layouts = new ArrayList<>();
        int total = 0;
        for (int i = 0; entries != null && i < entries.length(); i++) {
            AdPlacementConfig layout = new AdPlacementConfig(entries.optJSONObject(i));
            // Entries with a weight of 0 or less are never picked and add nothing to the total.
            if (layout.weight > 0) {
                layouts.add(layout);
                total += layout.weight;
            }
        }
        // Each entry's weight is subtracted from left in turn; the first entry that takes left
        // below 0 wins.
        int left = total > 0 ? new Random().nextInt(total) : 0;
        for (AdPlacementConfig layout : layouts) {
            left -= layout.weight;
            if (left < 0) {
                return layout;
            }
        }
        // This is reached only when no entry has a positive weight, including when entries is null
        // or empty.
        return new AdPlacementConfig();
    }

    @Override
    public void release() {
        super.release();
        if (mNativeAd != null) {
            mNativeAd.destroy();
            mNativeAd = null;
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        notifyLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        if (adError.getErrorCode() == AdError.NO_FILL_ERROR_CODE) {
            adInfo.noFill = true;
        }
        // A failed load leaves no ad, and release has nothing to destroy.
        mNativeAd = null;
        notifyLoadFailed();
        reportError("NativeAd", adError.getErrorCode(), adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        notifyClicked();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        notifyShown();
    }
}
