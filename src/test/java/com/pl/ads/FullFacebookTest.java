/*
 * Checks the full-screen native interstitial. Showing it must start FullFacebookActivity with the
 * layout key, close time and click area from the fullFacebook settings and the entry's Cover flag
 * copied onto the adapter. FullFacebook.pickLayout must choose among layouts in proportion to
 * weight, falling back to key 7.
 */
package com.pl.ads;

import android.content.Intent;

import com.facebook.internal.FullFacebookProvider;
import com.pl.ads.view.FullFacebookActivity;
import com.zenbevio.csharp.AdsBridge;
import com.zenbevio.csharp.GameActivity;
import com.zenbevio.csharp.ScreenAdsTestKit;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullFacebookTest {

    @Test
    public void showStartsTheScreenWithLayoutCloseTimeClickAreaAndCoverFromTheConfiguration() {
        GameActivity game = ScreenAdsTestKit.launch("{\"settings\": {\"fullFacebook\": {\"closeTime\": 5,"
                + " \"layouts\": [{\"key\": \"8\", \"weight\": 1, \"clickArea\": 2}]}},"
                + " \"a1\": [{\"channel\": \"fullfacebook\", \"adID\": \"fb-1\", \"ecpm\": 1, \"Cover\": true}]}");
        assertTrue(AdsBridge.isInterstitialReady());

        AdsBridge.showInterstitialADWithScene("level");

        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(FullFacebookActivity.class.getName(), started.getComponent().getClassName());
        FullFacebook ad = (FullFacebook) FullFacebookProvider.getInstance().getInterstitialAdapter(false);
        // The loaded native ads must still be held while the screen is starting.
        assertTrue(ad.getNativeAds() != null);
        assertEquals("8", ad.mLayoutId);
        assertEquals(5, ad.mCloseTime);
        assertEquals(2, ad.mClickArea);
        assertTrue(ad.mCover);
    }

    @Test
    public void layoutIsPickedByWeight() throws Exception {
        Map<String, Integer> picks = new HashMap<>();
        JSONArray layouts = new JSONArray("[{\"key\": \"1\", \"weight\": 3}, {\"key\": \"2\", \"weight\": 0},"
                + " {\"key\": \"3\", \"weight\": 1}, {\"key\": \"4\"}]");
        // With weights 3, 0, 1 and one missing weight, 4000 draws should give key 1 about 3000
        // times and key 3 about 1000. Only two keys appearing shows that weight 0 and no weight
        // are not picked, and the tolerance of 200 absorbs the randomness.
        for (int i = 0; i < 4000; i++) {
            picks.merge(FullFacebook.pickLayout(layouts).key, 1, Integer::sum);
        }
        assertEquals(2, picks.size());
        assertTrue(picks.toString(), Math.abs(picks.get("1") - 3000) < 200);
        // Without a weighted entry: the default layout "7".
        assertEquals("7", FullFacebook.pickLayout(new JSONArray("[{\"key\": \"2\", \"weight\": 0}]")).key);
        // A null array takes the same default as one with no positive weight.
        assertEquals("7", FullFacebook.pickLayout(null).key);
    }
}
