/*
 * Launches the game with a config of Bigo entries, on both its plain and bid channels, and Fyber
 * entries, then checks that each entry becomes a ready adapter of the expected class in its ad
 * type's pool. It then drives a banner show and hide and an interstitial show through AdsBridge.
 * For the banner it checks the Fyber slot's visibility and click listener. For the interstitial it
 * checks that the shown ad is released on close and replaced, leaving two ready again.
 */
package com.facebook.internal;

import android.view.View;

import com.adControler.utils.AdTypeUtils.AdType;
import com.zenbevio.csharp.AdsBridge;
import com.zenbevio.csharp.ScreenAdsTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BigoFyberAdaptersTest {

    /**
     * Fails at once if any pooled ad is not ready. The class names are sorted so that the
     * comparison ignores pool order, which is why the expected lists below are alphabetical.
     */
    private static List<String> loaded(AdType type) {
        List<String> names = new ArrayList<>();
        for (AdRequestBase ad : AdsManager.getAdByType(type).getAds()) {
            assertTrue(ad.isReady());
            names.add(ad.getClass().getSimpleName());
        }
        Collections.sort(names);
        return names;
    }

    private static String entry(String channel, String id, int ecpm) {
        // Builds one channel entry with an app| prefix on the id, so id i2 becomes app|i2 as
        // checked below.
        return "{\"channel\": \"" + channel + "\", \"adID\": \"app|" + id + "\", \"ecpm\": " + ecpm + "}";
    }

    @Test
    public void bothBigoProvidersAndFyberLoadAndShowTheirAdapters() {
        ScreenAdsTestKit.launch("{\"a1\": [" + entry("bigoads", "i1", 1) + ", " + entry("bigoadsbid", "i2", 2) + "],"
                + " \"a2\": [" + entry("bigoads", "b1", 1) + ", " + entry("bigoadsbid", "b2", 1) + ", " + entry("fyber", "b3", 2) + "],"
                + " \"a7\": [" + entry("bigoads", "n1", 1) + ", " + entry("fyber", "n2", 1) + "],"
                + " \"a8\": [" + entry("bigoadsbid", "o1", 1) + "]}");
        // Two entries under a1 give two interstitials, three under a2 give the banners, two under
        // a7 the in-game natives, and the single a8 entry an open ad, so each key's entries land
        // in one type's pool.
        assertEquals(Arrays.asList("BigoInterstitialAdapter", "BigoInterstitialAdapter"), loaded(AdType.ETInterstitial));
        assertEquals(Arrays.asList("BigoBannerAdapter", "BigoBannerAdapter", "FyberBannerAdapter"), loaded(AdType.ETBanner));
        assertEquals(Arrays.asList("BigoNativeAdapter", "FyberNativeAdapter"), loaded(AdType.ETInGame));
        assertEquals(Arrays.asList("BigoOpenAd"), loaded(AdType.ETOpen));

        AdsBridge.showBottomADBannar("main");
        AdsManager.tickBanner();
        ScreenAdsTestKit.idle();
        // The Fyber entry is the only banner at ecpm 2, against ecpm 1 for both Bigo banners, and
        // it is the one expected on screen after the tick; the cast fails the test otherwise.
        FyberBannerAdapter banner = (FyberBannerAdapter) AdsManager.currentAd;
        assertEquals(View.VISIBLE, banner.bannerSlot.getVisibility());
        assertTrue(banner.bannerSlot.getChildAt(0).hasOnClickListeners());
        AdsBridge.hiddenBottomADBannar();
        ScreenAdsTestKit.idle();
        assertEquals(View.GONE, banner.bannerSlot.getVisibility());

        AdRequestBase interstitial = AdsManager.getAdByType(AdType.ETInterstitial).getReadyAd(false);
        // app|i2 is the bigoadsbid entry at ecpm 2, chosen over i1 at ecpm 1.
        assertEquals("app|i2", interstitial.getAdId());
        AdsBridge.showInterstitialADWithScene("level");
        assertTrue(interstitial.isShowing());
        ScreenAdsTestKit.idle();
        // Closed (released), then loaded again.
        assertFalse(interstitial.isShowing());
        // A size of two means the closed ad was replaced, not just dropped.
        assertEquals(2, loaded(AdType.ETInterstitial).size());
    }
}
