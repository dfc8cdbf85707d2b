package com.zenbevio.csharp;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Launches the game as the start does and reads what reached the game and the SDK stand-ins. */
class AnalyticsPayKit {

    /**
     * Runs the full create, start and resume cycle. With a null link the intent carries no data.
     */
    static void launch(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        if (link != null) intent.setData(Uri.parse(link));
        Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    /** The info lines logged under tag (Unity: the messages sent to the game). */
    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Log.INFO and above keeps info, warn, error and assert lines and drops verbose and
            // debug ones.
            if (item.type >= Log.INFO) messages.add(item.msg);
        }
        return messages;
    }

    /** Waits up to two seconds for the line under tag (background threads) and returns the log of tag. */
    static List<String> await(String tag, String line) throws InterruptedException {
        // At most 200 polls of 10 ms each, so about two seconds. The log is returned even if the
        // line never came, so the caller's assertion shows what did arrive.
        for (int i = 0; i < 200 && !logs(tag).contains(line); i++) Thread.sleep(10);
        return logs(tag);
    }

    /**
     * The line logged for one message, e.g. ("onPurchaseCancel", "") gives "UnitySendMessage
     * SDKManager.onPurchaseCancel()".
     */
    static String toGame(String method, String arg) {
        return "UnitySendMessage SDKManager." + method + "(" + arg + ")";
    }
}
