package com.zenbevio.csharp;

import android.os.Looper;

import com.facebook.internal.AdsManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Launches GameActivity for the ad tests, lets time pass and reads what reached the game. */
public class AdsTestKit {

    /** Launches GameActivity, after clearing the flags an earlier launch in this JVM left set. */
    public static ActivityController<GameActivity> launch() {
        // These flags are static and stay set between launches in the same JVM.
        AdsBridge.s_isStart = false;
        AdsManager.tagsReported = AdsManager.refreshPending = AdsManager.adReady = false;
        AdsManager.currentAd = null;
        return Robolectric.buildActivity(GameActivity.class).setup();
    }

    /** AdsBridge.start, then time until the configuration has reached the game (10 s at most). */
    public static void startAds() throws InterruptedException {
        int before = toGame("setServerConfig").size();
        AdsBridge.start();
        // 100 rounds of 0.1 s make 10 s at most, ending as soon as a new setServerConfig message
        // appears.
        for (int i = 0; i < 100 && toGame("setServerConfig").size() == before; i++) {
            pass(0.1);
        }
        // One more second of looper time for the loads the configuration starts.
        idle(1);
    }

    /** Real time for background threads (the backend's answers), with the main looper's clock. */
    public static void pass(double seconds) throws InterruptedException {
        // seconds × 20 rounds of 50 ms: pass(0.1) makes 2 rounds, each letting background threads
        // run and then moving the looper clock by the same 50 ms.
        for (int i = 0; i < seconds * 20; i++) {
            Thread.sleep(50);
            idle(0.05);
        }
    }

    /** The main looper's clock only (ticks, posted ad events). */
    public static void idle(double seconds) {
        // Fractions below a millisecond are cut off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
    }

    /** The arguments of the messages method that reached the game, in order. */
    public static List<String> toGame(String method) {
        String prefix = "UnitySendMessage " + LuaHelper.GAME_OBJECT + "." + method + "(";
        List<String> args = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                // Drops the prefix and the closing ")", so "…setServerConfig(abc)" gives "abc".
                args.add(item.msg.substring(prefix.length(), item.msg.length() - 1));
            }
        }
        return args;
    }
}
