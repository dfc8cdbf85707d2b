package com.zenbevio.csharp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** Launches the game as the start does, and reads what reached the game or a stand-in's log. */
class NativeKit {

    /**
     * Full launch without intent extras or data.
     */
    static GameActivity launch() {
        return Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /** The argument of the last message the game got for method, or null. */
    static String sent(String method) {
        // The last argument in the list is the newest message. An empty list gives null.
        List<String> args = AdsTestKit.toGame(method);
        return args.isEmpty() ? null : args.get(args.size() - 1);
    }

    /**
     * Counts exact message matches at any log level, unlike AnalyticsPayKit.logs, which drops
     * lines below INFO.
     */
    static int logged(String tag, String msg) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.equals(msg)) n++;
        }
        return n;
    }
}
