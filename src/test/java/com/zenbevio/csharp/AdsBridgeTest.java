/*
 * Runs the game's ad flow end to end through AdsBridge, with a local AdBackend serving the tag and
 * config requests. Before each test the request list is cleared and a fresh GameActivity is
 * launched, and it is destroyed after. The tests check the requests startAds makes and the config
 * handed to the game, the server switch, and the channels dropped without personalised ads. They
 * also check interstitial and rewarded show and reload, the banner's refresh and hide, and how
 * pause, resume and destroy act on the banner loop and the ads.
 */
package com.zenbevio.csharp;

import android.view.View;

import com.adControler.utils.AdTypeUtils.AdType;
import com.facebook.internal.AdMobInterstitial;
import com.facebook.internal.AdPool;
import com.facebook.internal.AdRequestBase;
import com.facebook.internal.AdRequestFactory;
import com.facebook.internal.AdSettings;
import com.facebook.internal.AdsManager;
import com.facebook.internal.FyberInterstitialAdapter;
import com.facebook.internal.VungleBannerAdapter;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.vungle.warren.VungleBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import adbackend.AdBackend;

import static com.zenbevio.csharp.AdsTestKit.idle;
import static com.zenbevio.csharp.AdsTestKit.startAds;
import static com.zenbevio.csharp.AdsTestKit.toGame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ads as the game runs them through AdsBridge, with the backend answering. */
@RunWith(RobolectricTestRunner.class)
public class AdsBridgeTest {
    /**
     * Destroyed in tearDown, so every test starts from a new activity.
     */
    private ActivityController<GameActivity> game;

    @Before
    public void setUp() throws Exception {
        AdBackend.start(AdBackend.PORT);
        // Cleared because the assertions compare the exact list of paths requested.
        AdBackend.requests.clear();
        game = AdsTestKit.launch();
    }

    @After
    public void tearDown() {
        game.pause().stop().destroy();
    }

    @Test
    public void initAndStartApplyTheBackendConfigAndHandTheConstantToTheGame() throws Exception {
        assertTrue(AdsManager.initialized);
        startAds();
        // startAds asks for the tag first and then the config, once each.
        assertEquals(Arrays.asList("/ad/tag", "/ad/config"), AdBackend.requests);
        assertEquals("backend", AdsManager.getSessionName());
        // The game receives exactly one setServerConfig call, carrying the same constant the
        // bridge returns.
        assertEquals(Arrays.asList(AdsBridge.getConfigConstant()), toGame("setServerConfig"));
        assertTrue(AdsBridge.isInterstitialReady());
    }

    @Test
    public void useCNServerAsksTheTestServer() throws Exception {
        AdsBridge.useCNServer();
        startAds();
        // useCNServer changes only the config path, to its debug form.
        assertEquals(Arrays.asList("/ad/tag", "/ad/config/debug"), AdBackend.requests);
    }

    @Test
    public void withoutPersonalisedAdsTheExcludedChannelsGetNoAds() throws Exception {
        // Before startAds chartboost is pooled; after it, with personalised ads off, chartboost
        // and ironsource are gone while vungle stays.
        idle(1);
        assertTrue(networks().contains("chartboost"));
        AdsBridge.setPersonalizedAds(false);
        startAds();
        assertEquals("backend", AdsManager.getSessionName());
        assertFalse(networks().contains("chartboost"));
        assertFalse(networks().contains("ironsource"));
        assertTrue(networks().contains("vungle"));
    }

    @Test
    public void interstitialShowsAndIsReloadedAfterClose() throws Exception {
        startAds();
        assertTrue(AdsBridge.isInterstitialReady());
        AdMobInterstitial ad = (AdMobInterstitial) AdRequestFactory.getInstance().getInterstitialAdapter(false);
        // The AdMob ad object is compared by identity after the show: a different one shows that
        // the interstitial was reloaded rather than kept.
        InterstitialAd shown = ad.interstitialAd;
        assertNotNull(shown);
        AdsBridge.showInterstitialADWithScene("level_end");
        idle(1);
        assertNotNull(ad.interstitialAd);
        assertNotSame(shown, ad.interstitialAd);
        assertTrue(AdsBridge.isInterstitialReady());
    }

    @Test
    public void rewardedVideoTellsTheGameCompletedOrFailed() throws Exception {
        startAds();
        assertTrue(AdsBridge.isRewardVideoReady());
        AdsBridge.showRewardVideoWithScene("bonus");
        idle(1);
        // One completed call comes from the first show, and the failures below must not add to it.
        assertEquals(1, toGame("onRewardVideoCompletedCallback").size());
        assertEquals(0, toGame("onRewardVideoFailedCallback").size());

        // Closed without a reward, then a show that fails: both are failures for the game.
        FyberInterstitialAdapter ad = (FyberInterstitialAdapter) pool(AdType.ETRewardVideo).getReadyAd(false);
        ad.eventsListener.onAdDismissed(ad.adSpot);
        ad.videoListener.onPlayerError();
        idle(1);
        assertEquals(1, toGame("onRewardVideoCompletedCallback").size());
        assertEquals(2, toGame("onRewardVideoFailedCallback").size());
    }

    @Test
    public void bannerShowsIsReplacedAfterTheRefreshCountAndHides() throws Exception {
        startAds();
        assertTrue(AdsBridge.isBannerReady());
        AdsBridge.showBottomADBannar("main");
        idle(1);
        VungleBannerAdapter ad = (VungleBannerAdapter) AdsManager.currentAd;
        assertEquals(View.VISIBLE, ad.container.getVisibility());
        VungleBanner first = ad.banner;
        // One idle step past bannerRefreshCount must swap the VungleBanner for a new one while the
        // container stays visible.
        idle(AdSettings.bannerRefreshCount + 1);
        assertNotSame(first, ad.banner);
        assertEquals(View.VISIBLE, ad.container.getVisibility());
        AdsBridge.hiddenBottomADBannar();
        idle(1);
        assertEquals(View.GONE, ad.container.getVisibility());
    }

    @Test
    public void pauseStopsTheBannerLoopResumeRestartsItDestroyReleasesTheAds() throws Exception {
        startAds();
        // While paused, a show request plus three idle steps puts no banner on screen; resume then
        // shows it.
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_PAUSE);
        AdsBridge.showBottomADBannar("main");
        idle(3);
        assertNull(AdsManager.currentAd);
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_RESUME);
        idle(1);
        AdRequestBase banner = AdsManager.currentAd;
        assertTrue(banner.isShowing());
        // Destroy clears initialized, marks the shown banner destroyed and leaves no interstitial
        // ready.
        AdsBridge.onLifeCycleEvent(AdsBridge.EVENT_TYPE_DESTROY);
        assertFalse(AdsManager.initialized);
        assertTrue(banner.destroyed);
        assertFalse(AdsBridge.isInterstitialReady());
    }

    private static AdPool pool(AdType type) {
        // adHub keeps one pool per ad type.
        return AdsManager.adHub.getPool(type);
    }

    /** The networks of the pooled ads. */
    private static String networks() {
        // Names are space-separated, so the contains checks are substring matches on network
        // names.
        StringBuilder names = new StringBuilder();
        for (AdPool pool : AdsManager.adHub.getPools().values()) {
            for (AdRequestBase ad : pool.getAds()) {
                names.append(ad.getAdInfo().getAdName()).append(' ');
            }
        }
        return names.toString();
    }
}
