package com.zenbevio.csharp;

import android.os.Looper;

import com.facebook.internal.AdsManager;
import com.plugins.lib.base.LocalDataManger;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Launches the game as the start does, with the given ad configuration cached, and lets it load. */
public class ScreenAdsTestKit {
    public static GameActivity launch(String config) {
        // Clears AdsManager's static state left by an earlier launch.
        AdsManager.reset();
        // The config is cached under an empty key before launch, so the game finds it while
        // starting.
        LocalDataManger.getInstance().saveResponse(RuntimeEnvironment.getApplication(), "{\"\": " + config + "}");
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Runs what creation posted, so ads have loaded when launch returns.
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
