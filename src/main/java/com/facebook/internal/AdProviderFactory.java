/*
 * Maps a provider name from configuration to the singleton provider that handles it, by
 * case-insensitive prefix checks run top to bottom, so the first matching prefix wins. When
 * personalised ads are off, names matching an entry of AdSettings.excludedChannels yield null
 * before any mapping, as does a name with no known prefix.
 */
package com.facebook.internal;

import android.text.TextUtils;

import com.custom.policy.Policy;

public class AdProviderFactory {

    /**
     * A null provider throws NullPointerException at the prefix checks; the one inside the
     * exclusion block is caught, the later ones are not.
     */
    public static BaseProvider findProvider(String provider) {

        // The exclusion list applies only when Policy.personalAds() is false. Entries are
        // lower-cased and split on commas but not trimmed, so "unity, vungle" excludes "unity..."
        // names but not "vungle..." ones, and an empty entry, such as one before a leading comma,
        // matches every name. Any exception here is swallowed and matching continues.
        if (!Policy.personalAds()) {
            try {

                if (!TextUtils.isEmpty(AdSettings.excludedChannels)) {
                    String[] filters = AdSettings.excludedChannels.toLowerCase().split(",");
                    for (int i = 0; i < filters.length; i++) {
                        if (provider.toLowerCase().startsWith(filters[i])) {
                            return null;
                        }
                    }
                }
            } catch (Exception exception) {

            }
        }

        // A longer name sharing a prefix must be tested before the shorter one: "admobmediation"
        // starts with "admob", so swapping these two checks would send mediation entries to
        // AdRequestFactory. The same holds below for tiktokbid, applovinzone, pubmaticbid,
        // algorixbid, mintegralbid and bigoadsbid.
        if (provider.toLowerCase().startsWith("admobmediation")) {
            return AdmobMediationProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("admob")) {
            return AdRequestFactory.getInstance();
        }

        if (provider.toLowerCase().startsWith("facebook")) {
            return FacebookProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("fullfacebook")) {
            return FullFacebookProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("unity")) {
            return UnityProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("fyber")) {
            return FyberProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("chartboost")) {
            return ChartboostProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("helium")) {
            return HeliumProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("vungle")) {
            return VungleProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("tiktokbid")) {
            return TiktokBidProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("tiktok")) {
            return TiktokProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("applovinzone")) {
            return ApplovinZoneProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("applovin")) {
            return AppLovinManager.getInstance();
        }

        if (provider.toLowerCase().startsWith("fulladmob")) {
            return FullAdmobProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("pubmaticbid")) {
            return PubmaticBidProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("algorixbid")) {
            return AlgorixBidProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("algorix")) {
            return AlgorixProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("pubmatic")) {
            return PubmaticProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("googlead")) {
            return GoogleAdProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("ironsource")) {
            return IronSourceProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("startapp")) {
            return StartAppProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("amazonaps")) {
            return AmazonApsProvider.getInstance();
        }

        if (provider.toLowerCase().startsWith("mintegralbid")) {
            return MintegralBidProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("mintegral")) {
            return MintegralProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("bigoadsbid")) {
            return BigoAdProvider.getInstance();
        }
        if (provider.toLowerCase().startsWith("bigoads")) {
            return BigoAdsProvider.getInstance();
        }
        // No known prefix: callers receive null, the same result as an excluded channel.
        return null;
    }
}
