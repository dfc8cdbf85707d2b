/*
 * Exercises FullFacebookActivity against a real FullFacebook adapter. The setup loads and shows
 * the ad through AdsBridge, then hands it to the screen as its static data source before each
 * activity is built. The tests cover which layout ids open in portrait and in landscape on API 26,
 * with their fallbacks and opening animations. They also cover the close countdown and back key,
 * which views are clickable for each click area, and the tap-blocking cover and its timer. Each
 * screen is only created, so its animations are still attached when checked.
 */
package com.pl.ads.view;

import android.os.Build;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.internal.AdSettings;
import com.facebook.internal.FullFacebookProvider;
import com.facebook.internal.plugin.R;
import com.pl.ads.FullFacebook;
import com.zenbevio.csharp.AdsBridge;
import com.zenbevio.csharp.ScreenAdsTestKit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FullFacebookActivityTest {
    /**
     * Shared adapter whose public fields tests change before calling open, since the screen reads
     * them when it is created.
     */
    private FullFacebook ad;

    /** The full-screen native ad, loaded and shown through the bridge: its screen's data source. */
    @Before
    public void showAd() {
        ScreenAdsTestKit.launch("{\"a1\": [{\"channel\": \"fullfacebook\", \"adID\": \"fb-1\", \"ecpm\": 1}]}");
        AdsBridge.showInterstitialADWithScene("level");
        ad = (FullFacebook) FullFacebookProvider.getInstance().getInterstitialAdapter(false);
        // Close time 0 is the baseline; the countdown test sets 2 itself.
        ad.mCloseTime = 0;
    }

    // Created only: a drawn screen would run its opening animation to the end and drop it.
    private FullFacebookActivity open(String layoutId) {
        ad.mLayoutId = layoutId;
        // Set before buildActivity, because the screen reads its data source on create.
        FullFacebookActivity.setDataSource(ad);
        return Robolectric.buildActivity(FullFacebookActivity.class).create().get();
    }

    private static boolean rootIsVertical(FullFacebookActivity screen) {
        // Layouts are told apart by the orientation of their root LinearLayout: vertical for the
        // portrait ones, horizontal for the landscape ones.
        return ((LinearLayout) screen.findViewById(R.id.root)).getOrientation() == LinearLayout.VERTICAL;
    }

    private static Object animation(FullFacebookActivity screen) {
        // The opening animation sits on the root's parent, not on the root itself.
        return ((View) screen.findViewById(R.id.root).getParent()).getAnimation();
    }

    @Test
    public void portraitOpensEachLayoutIdAndFallsBackToLayout7() {
        // Every listed id must give a vertical root with both a close button and a button layout;
        // ids 10 to 12, left out here, are the landscape ones tested below.
        for (String id : new String[]{"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "13", "14", "15"}) {
            FullFacebookActivity screen = open(id);
            assertTrue(id, rootIsVertical(screen));
            assertTrue(id, screen.findViewById(R.id.close_btn) != null && screen.findViewById(R.id.btn_layout) != null);
        }
        assertTrue(animation(open("0")) instanceof AlphaAnimation);
        // A landscape id in portrait falls back to "7", which slides up.
        FullFacebookActivity screen = open("10");
        assertTrue(rootIsVertical(screen));
        assertTrue(animation(screen) instanceof TranslateAnimation);
    }

    @Test
    public void landscapeOnApi26OpensTheLandscapeLayoutsAndFallsBackTo10() {
        // Switches the resources to landscape for this test only.
        RuntimeEnvironment.setQualifiers("land");
        int sdk = Build.VERSION.SDK_INT;
        // The landscape layouts are checked with SDK_INT forced to API 26, and the finally block
        // restores the real value so later tests see it.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O);
        try {
            // Portrait id 7 is included to show that it too gets a horizontal root here.
            for (String id : new String[]{"10", "11", "12", "7"}) {
                assertFalse(id, rootIsVertical(open(id)));
            }
            // "12" pops its animation node; a portrait id falls back to "10", which fades in.
            assertTrue(open("12").findViewById(R.id.animation_node).getAnimation() != null);
            assertTrue(animation(open("7")) instanceof AlphaAnimation);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void closeShowsAfterTheCountdownBackIsIgnoredAndCloseEndsTheAd() throws Exception {
        // A 2 second countdown: the text reads 2 at first and 1 after about 1.5 s. After another
        // second the time view is gone and the close image shows.
        ad.mCloseTime = 2;
        FullFacebookActivity screen = open("0");
        TextView time = screen.findViewById(R.id.closeTime);
        assertEquals("2", time.getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.closeImage).getVisibility());
        // Close and back are both tried during the countdown: back is consumed, since onKeyDown
        // returns true, yet neither finishes the screen.
        screen.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(screen.isFinishing());
        // Sleeping 1.5 s lands between the 1 and 0 marks, so the text must read 1.
        Thread.sleep(1500);
        ScreenAdsTestKit.idle();
        assertEquals("1", time.getText().toString());
        Thread.sleep(1000);
        ScreenAdsTestKit.idle();
        assertEquals(View.GONE, screen.findViewById(R.id.timeLayout).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.closeImage).getVisibility());

        // Once the countdown is over, close finishes the screen and drops the native ads. No
        // interstitial is ready until idle lets the reload finish.
        screen.findViewById(R.id.close_btn).performClick();
        assertTrue(screen.isFinishing());
        assertNull(ad.getNativeAds());
        assertFalse(AdsBridge.isInterstitialReady());
        ScreenAdsTestKit.idle();
        assertTrue(AdsBridge.isInterstitialReady());
    }

    @Test
    public void registersTheClickAreaItIsGiven() {
        int[] ids = {R.id.native_ad_title, R.id.native_ad_body, R.id.native_ad_icon, R.id.native_btn_title,
                R.id.btn_layout, R.id.root};
        // Clickable, by click area: title, body, icon, button title, button, root, media.
        String[] expected = {"0000100", "1111101", "0000010", "0011101", "0111101", "1011101", "0000100"};
        for (int area = 0; area < expected.length; area++) {
            ad.mClickArea = area;
            FullFacebookActivity screen = open("0");
            StringBuilder clickable = new StringBuilder();
            for (int id : ids) {
                clickable.append(screen.findViewById(id).hasOnClickListeners() ? 1 : 0);
            }
            ViewGroup media = screen.findViewById(R.id.native_ad_media);
            // Only a MediaView child of the media container adds a digit; without one the string
            // is a digit short and the comparison fails.
            for (int i = 0; i < media.getChildCount(); i++) {
                if (media.getChildAt(i) instanceof MediaView) {
                    clickable.append(media.getChildAt(i).hasOnClickListeners() ? 1 : 0);
                }
            }
            assertEquals("area " + area, expected[area], clickable.toString());
        }
    }

    @Test
    public void coverBlocksTapsForTheCoverSecondsWhereTheAdAsksForIt() {
        ad.mCover = true;
        AdSettings.coverSeconds = 0.1;
        // A cover time of 0.1 s adds no cover view even when the ad asks for one, and without the
        // flag none is added at 1 s either.
        assertEquals(1, content(open("0")).getChildCount());
        ad.mCover = false;
        AdSettings.coverSeconds = 1;
        assertEquals(1, content(open("0")).getChildCount());

        ad.mCover = true;
        // With the flag set and 1 second of cover, the cover is the content's second child and
        // takes taps.
        View cover = content(open("0")).getChildAt(1);
        assertTrue(cover.hasOnClickListeners());
        // The cover is still shown at 900 ms and gone by 1100 ms, matching the 1 second cover
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        assertEquals(View.VISIBLE, cover.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.GONE, cover.getVisibility());
    }

    private static ViewGroup content(FullFacebookActivity screen) {
        // The activity's content frame, holding the inflated layout first and any cover after it.
        return screen.findViewById(android.R.id.content);
    }
}
