/*
 * Robolectric tests of the ad layer, driving real AdHub, AdLoader, provider and adapter objects.
 * Outcomes are checked through fields and through exact messages written under AdsLog.TAG. setUp
 * builds an activity and installs a default SDKConfig; tearDown destroys every hub made by the hub
 * helper and resets personalised ads and the excluded-channels list. The helpers build an entry
 * from a JSON object, group entries into a hub as a session does, run the loader followed by
 * idle(1), and search ShadowLog for a message.
 */
package com.facebook.internal;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.adControler.utils.AdTypeUtils.AdType;
import com.chartboost.heliumsdk.ad.HeliumAdError;
import com.chartboost.sdk.events.CacheError;
import com.chartboost.sdk.events.CacheEvent;
import com.chartboost.sdk.events.ShowError;
import com.chartboost.sdk.events.ShowEvent;
import com.custom.policy.Policy;
import com.google.android.gms.ads.LoadAdError;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.plugin.SDKConfig;
import com.vungle.warren.error.VungleException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static com.zenbevio.csharp.AdsTestKit.idle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The rules the ads rest on: provider lookup, ids, the loader's steps and pick, events. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {
    private Activity activity;
    /**
     * Every hub made by hub() is kept here so tearDown can destroy it; a hub created another way
     * would outlive its test.
     */
    private final List<AdHub> hubs = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A config built with no setter called: debug false and every listener null.
        AdSettings.setConfig(new SDKConfig.SDKConfigBuilder().build());
    }

    @After
    public void tearDown() {
        for (AdHub hub : hubs) {
            hub.destroy();
        }
        // Puts back the two static settings the factory test changes, so later tests start with
        // personalised ads on and an empty exclusion list.
        Policy.setPersonalizedAds(true);
        AdSettings.excludedChannels = "";
    }

    @Test
    public void factoryTriesLongerPrefixesFirstAndHidesExcludedChannelsWithoutConsent() {
        // Names that share a start (applovinzone and applovin, pubmaticbid and pubmatic,
        // bigoadsbid and bigoads) must map to different providers, so the lookup cannot stop at
        // the shorter match. The mixed-case AdmobMediation is still found, and an unknown name
        // gives null.
        assertSame(AdmobMediationProvider.getInstance(), AdProviderFactory.findProvider("AdmobMediation"));
        assertSame(AdRequestFactory.getInstance(), AdProviderFactory.findProvider("admob2"));
        assertSame(FullFacebookProvider.getInstance(), AdProviderFactory.findProvider("fullfacebook"));
        assertSame(TiktokBidProvider.getInstance(), AdProviderFactory.findProvider("tiktokbid"));
        assertSame(ApplovinZoneProvider.getInstance(), AdProviderFactory.findProvider("applovinzone"));
        assertSame(AppLovinManager.getInstance(), AdProviderFactory.findProvider("applovin"));
        assertSame(PubmaticBidProvider.getInstance(), AdProviderFactory.findProvider("pubmaticbid"));
        assertSame(PubmaticProvider.getInstance(), AdProviderFactory.findProvider("pubmatic"));
        assertSame(AlgorixBidProvider.getInstance(), AdProviderFactory.findProvider("algorixbid"));
        assertSame(BigoAdProvider.getInstance(), AdProviderFactory.findProvider("bigoadsbid"));
        assertSame(BigoAdsProvider.getInstance(), AdProviderFactory.findProvider("bigoads"));
        assertNull(AdProviderFactory.findProvider("unknown"));

        // The first assertion after this shows the list has no effect while personalised ads are
        // on. Once they are off, "Chartboost" hides chartboost regardless of case, and "bigo",
        // only the start of the name, hides bigoadsbid.
        AdSettings.excludedChannels = "Chartboost,bigo";
        assertSame(ChartboostProvider.getInstance(), AdProviderFactory.findProvider("chartboost"));
        Policy.setPersonalizedAds(false);
        assertNull(AdProviderFactory.findProvider("chartboost"));
        assertNull(AdProviderFactory.findProvider("bigoadsbid"));
        // helium is not on the list, so it is still found after consent is withdrawn.
        assertSame(HeliumProvider.getInstance(), AdProviderFactory.findProvider("helium"));
    }

    @Test
    public void idPartsAreSplitAtBarsAndMissingOnesAreEmpty() {
        AdRequestBase ad = new AdRequestBase(activity, null);
        // splitAdId(n, id) gives n parts in these cases: a missing part is "", and an empty part
        // between two bars stays "". With "app||unit" and 2 parts, the unit is never reached.
        assertArrayEquals(new String[]{"app", "slot", ""}, ad.splitAdId(3, "app|slot"));
        assertArrayEquals(new String[]{"app", ""}, ad.splitAdId(2, "app||unit"));
        // getIdPart(count, index, id) trims its part, so " app " gives "app"; an index with no
        // part behind it gives "".
        assertEquals("app", new BaseProvider().getIdPart(2, 0, " app |slot"));
        assertEquals("", new BaseProvider().getIdPart(2, 1, "app"));
    }

    @Test
    public void loaderRequestsThenLoadsPicksTheBestReadyAdAndDropsALosingBid() throws Exception {
        AdInfoData admob = entry(AdType.ETInterstitial, "admob", "ca-app-pub-1/1", 1.0, 1);
        AdInfoData google = entry(AdType.ETInterstitial, "googlead", "/1/interstitial", 2.0, 1);
        AdInfoData fyber = entry(AdType.ETInterstitial, "fyber", "app|spot", 2.0, 5);
        AdInfoData helium = entry(AdType.ETInterstitial, "helium", "app|sig|placement", 9.0, 1);
        AdInfoData pubmatic = entry(AdType.ETRewardVideo, "pubmaticbid", "pub|7|unit", 1.0, 1);
        AdHub hub = hub(admob, google, fyber, helium, pubmatic);
        // Only admob, google and fyber go through the loader now; helium and pubmatic are
        // registered in the hub but loaded later.
        load(hub, admob, google, fyber);
        AdPool pool = hub.getPool(AdType.ETInterstitial);
        // For the pick, google and fyber tie at price 2.0, and fyber wins on weight 5 over 1;
        // admob at 1.0 loses on price.
        assertEquals(3, pool.getAds().size());
        // Price first, then the weight of the entry.
        assertSame(fyber, pool.getReadyAd(false).getAdInfo());

        // The Helium stand-in bids 0 (no auction runs there): below the best ad at hand, it loses.
        load(hub, helium);
        assertEquals(0.0, helium.biddingPrice, 0);
        // The pool still holds the same three ads: the lost bid adds nothing.
        assertEquals(3, pool.getAds().size());
        // The adapter the provider hands back has no interstitialAd and is not ready, which shows
        // the load step never fetched an ad for the losing bid.
        HeliumInterstitialAdapter lost = (HeliumInterstitialAdapter) HeliumProvider.getInstance().getInterstitialAdapter(false);
        assertNull(lost.interstitialAd);
        assertFalse(lost.isReady());

        // With nothing better at hand the bid wins: the load step then fetches the ad.
        load(hub, pubmatic);
        // The rewarded pool held nothing before, so the pubmatic bid won and its rewardedAd
        // reports ready.
        RewardedAdPubMatic won = (RewardedAdPubMatic) hub.getPool(AdType.ETRewardVideo).getReadyAd(false);
        assertTrue(won.rewardedAd.isReady());
    }

    @Test
    public void noFillAnswersMarkTheEntry() {
        AdInfoData admob = entry(AdType.ETInterstitial, "admob", "ca-app-pub-1/1", 1.0, 1);
        // Same channel and id as admob but a separate entry, so each failure marks only its own
        // entry.
        AdInfoData admobError = entry(AdType.ETInterstitial, "admob", "ca-app-pub-1/1", 1.0, 1);
        AdInfoData google = entry(AdType.ETInterstitial, "googlead", "/1/interstitial", 1.0, 1);
        AdInfoData ironSource = entry(AdType.ETInterstitial, "ironsource", "app|instance", 1.0, 1);
        AdInfoData chartboost = entry(AdType.ETInterstitial, "chartboost", "app|sig|location", 1.0, 1);
        AdInfoData vungle = entry(AdType.ETBanner, "vungle", "app|placement", 1.0, 1);

        AdMobInterstitial adMob = new AdMobInterstitial(activity, null);
        adMob.adInfo = admob;
        // The load callbacks are invoked directly, without a real request. Code 3 "No fill" must
        // set noFill, and code 0 "Internal error" must not.
        adMob.loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        adMob.adInfo = admobError;
        adMob.loadCallback.onAdFailedToLoad(new LoadAdError(0, "Internal error"));
        InterstitialAdGoogleManager adManager = new InterstitialAdGoogleManager(activity, null);
        adManager.adInfo = google;
        adManager.loadCallback.onAdFailedToLoad(new LoadAdError(3, "No fill"));
        IronSourceDemandOnlyInterstitial demandOnly = new IronSourceDemandOnlyInterstitial(activity, null);
        demandOnly.adInfo = ironSource;
        // placementId matches the instance id given to the callback, whose error carries the
        // message "No fill" and must mark the entry.
        demandOnly.placementId = "instance";
        demandOnly.demandOnlyListener.onInterstitialAdLoadFailed("instance", new IronSourceError(1158, "No fill"));
        ChartboostInterstitial cb = new ChartboostInterstitial(activity, null);
        cb.adInfo = chartboost;
        // Chartboost reports a failed cache through onAdLoaded with a CacheError, and NO_AD_FOUND
        // must count as no fill.
        cb.callback.onAdLoaded(new CacheEvent(), new CacheError(CacheError.Code.NO_AD_FOUND));
        VungleBannerAdapter banner = new VungleBannerAdapter(activity, null);
        banner.adInfo = vungle;
        // The Vungle banner's onError with NO_SERVE must count as no fill.
        banner.loadCallback.onError("placement", new VungleException(VungleException.NO_SERVE));

        for (AdInfoData noFill : Arrays.asList(admob, google, ironSource, chartboost, vungle)) {
            // Each entry's name is the assertion message, so a failure names the network that did
            // not set noFill.
            assertTrue(noFill.getAdName(), noFill.noFill);
        }
        assertFalse(admobError.noFill);
    }

    /**
     * A show that the network fails or that finds no ready ad is a failed show; a load step
     * without a ready ad fails.
     */
    @Test
    public void failedShowsAndLoadStepsWithoutAReadyAdAreReported() {
        AdInfoData chartboost = entry(AdType.ETInterstitial, "chartboost", "app|sig|location", 1.0, 1);
        AdInfoData heliumError = entry(AdType.ETInterstitial, "helium", "app|sig|error", 1.0, 1);
        // heliumGone is never given to hub(); it only serves as the entry of the load listener
        // used for the show without a loaded ad.
        AdInfoData heliumGone = entry(AdType.ETInterstitial, "helium", "app|sig|gone", 1.0, 1);
        AdInfoData rewarded = entry(AdType.ETRewardVideo, "helium", "app|sig|rewarded", 1.0, 1);
        AdHub hub = hub(chartboost, heliumError, rewarded);

        ChartboostInterstitial cb = new ChartboostInterstitial(activity, null);
        cb.loadListener = loader(hub, chartboost);
        // A show answered with NO_CACHED_AD must log show failed and must not log shown.
        cb.callback.onAdShown(new ShowEvent(), new ShowError(ShowError.Code.NO_CACHED_AD));
        HeliumInterstitialAdapter helium = new HeliumInterstitialAdapter(activity, null);
        helium.loadListener = loader(hub, heliumError);
        helium.adListener.didShow("error", new HeliumAdError("Show failed", 1));
        helium.loadListener = loader(hub, heliumGone);
        // show is called on an adapter that holds no loaded ad and must report a failed show for
        // heliumGone. idle(1) is called before the log is read.
        helium.show((Object[]) null);
        idle(1);
        for (AdInfoData failed : Arrays.asList(chartboost, heliumError, heliumGone)) {
            // Messages must match in full: "show failed:" followed by the entry's string form.
            assertTrue(failed.getAdName(), logged("show failed:" + failed));
        }
        assertFalse(logged("shown:" + chartboost));

        RewardedAdHelium rewardedAd = new RewardedAdHelium(activity, null);
        // loadState is set to 1 before fetchAd. The test expects fetchAd then to report load
        // failed, because the adapter holds no ready ad.
        rewardedAd.loadState = 1;
        rewardedAd.fetchAd(rewarded, loader(hub, rewarded));
        assertTrue(logged("load failed:" + rewarded));
    }

    /** Each adapter, reached through its provider, loads and shows. */
    @Test
    public void eachAdapterLoadsAndShowsThroughItsProvider() throws Exception {
        // Amazon ids are set for the amazonaps row; the final firstBidRequest check shows the
        // AppLovin adapter made no Amazon bid request.
        AdSettings.amazonAppId = "amazon-app";
        AdSettings.amazonSlotId = "amazon-slot";
        // Each row gives an ad type, a channel, an id in that channel's bar format, and the
        // adapter class the provider must create. fyber's rewarded row also expects
        // FyberInterstitialAdapter.
        Object[][] entries = {
                {AdType.ETInterstitial, "admob", "ca-app-pub-1/1", AdMobInterstitial.class},
                {AdType.ETInterstitial, "googlead", "/1/interstitial", InterstitialAdGoogleManager.class},
                {AdType.ETInterstitial, "applovin", "sdk-key|unit", AppLovinInterstitial.class},
                {AdType.ETInterstitial, "chartboost", "app|sig|location", ChartboostInterstitial.class},
                {AdType.ETInterstitial, "ironsource", "app|instance", IronSourceDemandOnlyInterstitial.class},
                {AdType.ETInterstitial, "helium", "app|sig|placement", HeliumInterstitialAdapter.class},
                {AdType.ETInterstitial, "pubmaticbid", "profile|7|unit", PubmaticInterstitialAdapter.class},
                {AdType.ETInterstitial, "algorix", "host|token|sid|unit", AlxInterstitialAdapter.class},
                {AdType.ETInterstitial, "amazonaps", "app|slot", InterstitialAdAmazon.class},
                {AdType.ETInterstitial, "fyber", "app|spot", FyberInterstitialAdapter.class},
                {AdType.ETRewardVideo, "fyber", "app|rewarded-spot", FyberInterstitialAdapter.class},
                {AdType.ETRewardVideo, "helium", "app|sig|rewarded", RewardedAdHelium.class},
                {AdType.ETRewardVideo, "pubmaticbid", "pub|7|rewarded-unit", RewardedAdPubMatic.class},
                {AdType.ETRewardVideo, "pubmatic", "pub|7|unit", PubmaticRewardedAdapter.class},
                {AdType.ETRewardVideo, "bigoads", "app|slot", RewardVideoAdapter.class},
                {AdType.ETBanner, "chartboost", "app|sig|banner", ChartboostBannerAdapter.class},
                {AdType.ETBanner, "vungle", "app|placement", VungleBannerAdapter.class},
        };
        for (Object[] e : entries) {
            AdInfoData info = entry((AdType) e[0], (String) e[1], (String) e[2], 1.0, 1);
            // Each row gets its own hub holding that one entry at price 1.0 and weight 1, so
            // getReadyAd can only return that row's adapter.
            AdHub hub = hub(info);
            load(hub, info);
            AdRequestBase ad = hub.getPool(info.getAdType()).getReadyAd(false);
            assertSame(e[1] + " " + e[0], e[3], ad.getClass());
            // "scene" is passed as the show's argument. Banners are checked through isShowing,
            // full-screen ads through the shown and closed log lines, and rewarded ones also
            // through rewarded.
            ad.show(new Object[]{"scene"});
            idle(1);
            if (info.getAdType() == AdType.ETBanner) {
                assertTrue(ad.isShowing());
            } else {
                assertTrue(e[1] + " shown", logged("shown:" + info));
                assertTrue(e[1] + " closed", logged("closed:" + info));
            }
            if (info.getAdType() == AdType.ETRewardVideo) {
                assertTrue(e[1] + " rewarded", logged("rewarded:" + info));
            }
        }
        assertFalse("AppLovin asked Amazon for a bid", AppLovinInterstitial.firstBidRequest);
    }

    private static AdInfoData entry(AdType type, String channel, String id, double ecpm, int weight) {
        try {
            return new AdInfoData(type, new JSONObject().put("channel", channel).put("adID", id)
                    .put("ecpm", ecpm).put("weight", weight));
        } catch (Exception e) {
            // A JSON failure is rethrown as AssertionError, so the test fails here instead of
            // going on with a null entry.
            throw new AssertionError(e);
        }
    }

    /** A hub whose providers are initialised for the entries, as AdHub.loadAds does for the session. */
    private AdHub hub(AdInfoData... entries) {
        // Groups entries by their ad type's key, keeping their order within each type, into the
        // map shape AdHub.loadAds takes.
        HashMap<String, List<AdInfoData>> ads = new HashMap<>();
        for (AdInfoData info : entries) {
            if (!ads.containsKey(info.getAdType().getKey())) {
                ads.put(info.getAdType().getKey(), new ArrayList<AdInfoData>());
            }
            ads.get(info.getAdType().getKey()).add(info);
        }
        AdHub hub = new AdHub();
        // Each hub gets a fresh RelativeLayout as its layout argument.
        hub.loadAds(ads, activity, new RelativeLayout(activity), false);
        hubs.add(hub);
        return hub;
    }

    private void load(AdHub hub, AdInfoData... entries) {
        // Uses the loader singleton for the activity; idle(1) is called before any result is
        // checked.
        AdLoader.getInstance(activity).loadAds(Arrays.asList(entries), hub);
        idle(1);
    }

    private AdListener loader(AdHub hub, AdInfoData info) {
        // Loader is an inner class of AdLoader, so it is created through the loader instance,
        // bound to the entry and its type's pool. Tests set it as an adapter's loadListener so
        // adapter callbacks reach the loader's logging.
        return AdLoader.getInstance(activity).new Loader(info, hub.getPool(info.getAdType()));
    }

    private static boolean logged(String message) {
        // Only items logged under AdsLog.TAG are searched, and a message must equal the text in
        // full; a prefix does not count.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AdsLog.TAG)) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }
}
