/*
 * Configures in-game ads with two native channels, bigoads at ecpm 2 and fyber at ecpm 1, and
 * shows and hides the ad twice. The loop expects the Bigo adapter on the first show and the Fyber
 * adapter on the second. Each show must place the native container inside AdsManager.adContainer,
 * visible, with a click listener on its first child, and each hide must set the container to GONE.
 */
package com.zenbevio.csharp;

import android.view.View;

import com.adControler.utils.AdTypeUtils;
import com.facebook.internal.AdsManager;
import com.facebook.internal.BigoNativeAdapter;
import com.facebook.internal.FyberNativeAdapter;
import com.facebook.internal.NativeAdapterBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class InGameAdTest {

    @Test
    public void inGameAdShowsOverTheGameAndHides() {
        ScreenAdsTestKit.launch("{\"a7\": [{\"channel\": \"bigoads\", \"adID\": \"bigo-app|bigo-native\", \"ecpm\": 2},"
                + " {\"channel\": \"fyber\", \"adID\": \"fyber-app|fyber-native\", \"ecpm\": 1}]}");
        for (Class<?> expected : new Class<?>[]{BigoNativeAdapter.class, FyberNativeAdapter.class}) {
            assertTrue(AdsBridge.isInGameADready());
            AdsBridge.showInGameAD("menu", "1");
            // ScreenAdsTestKit.idle lets the posted show work run before the view is checked.
            ScreenAdsTestKit.idle();
            NativeAdapterBase ad = (NativeAdapterBase) AdsManager.getAdByType(AdTypeUtils.AdType.ETInGame).getCurrentAd(false);
            assertSame(expected, ad.getClass());
            assertSame(AdsManager.adContainer, ad.nativeContainer.getParent());
            assertEquals(View.VISIBLE, ad.nativeContainer.getVisibility());
            assertTrue(ad.nativeContainer.getChildAt(0).hasOnClickListeners());

            AdsBridge.hiddenInGameAD();
            ScreenAdsTestKit.idle();
            assertEquals(View.GONE, ad.nativeContainer.getVisibility());
        }
    }
}
