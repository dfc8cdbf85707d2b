/*
 * Launches the game once per network, each time with only an AdMob or only a Bigo bid open-ad
 * entry, and checks the ready open ad's class. It then shows the ad and checks that closing it led
 * to exactly one new load of the same ad id and a ready open ad again. Loads are counted from log
 * lines under AdsLog.TAG that start with loaded: and contain the id.
 */
package com.facebook.internal;

import com.adControler.utils.AdTypeUtils;
import com.zenbevio.csharp.ScreenAdsTestKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OpenAdTest {

    private static long loads(String adId) {
        // Counts every matching line logged so far, so the loop compares counts taken before and
        // after the show rather than an absolute number.
        return ShadowLog.getLogsForTag(AdsLog.TAG).stream().filter(l -> l.msg.startsWith("loaded:") && l.msg.contains(adId)).count();
    }

    @Test
    public void openAdShowsAndItsCloseLoadsTheNext() {
        // Each row is channel, ad id and the expected adapter class name.
        String[][] networks = {{"admob", "ca-app-pub-1/2", "AppOpenAd"}, {"bigoadsbid", "bigo-app|bigo-splash", "BigoOpenAd"}};
        for (String[] network : networks) {
            ScreenAdsTestKit.launch("{\"a8\": [{\"channel\": \"" + network[0] + "\", \"adID\": \"" + network[1] + "\", \"ecpm\": 1}]}");
            AdRequestBase ad = AdsManager.getAdByType(AdTypeUtils.AdType.ETOpen).getReadyAd(false);
            assertEquals(network[2], ad.getClass().getSimpleName());
            long before = loads(network[1]);

            assertTrue(AdsManager.showOpenAd("launch"));
            ScreenAdsTestKit.idle();

            assertEquals(before + 1, loads(network[1]));
            assertTrue(AdsManager.isOpenAdReady());
        }
    }
}
