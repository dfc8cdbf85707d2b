/*
 * Launches GameActivity with a "tag" extra and checks that the launch stores the activity in
 * GameActivity.app, Notification.ctxt and FirebaseNotification.ctxt, initialises AdsManager and
 * keeps the tag as NativeManager's push-open value.
 */
package com.zenbevio.csharp;

import android.content.Intent;

import com.facebook.internal.AdsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void startCreatesTheActivityInitialisesTheBridgesAndKeepsTheTag() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        // The tag extra is what getPushOpenValue later returns; NotificationTest reaches the same
        // value through a notification tap.
        intent.putExtra("tag", "3");

        GameActivity activity = Robolectric.buildActivity(GameActivity.class, intent).setup().get();

        assertSame(activity, GameActivity.app);
        assertTrue(AdsManager.initialized);
        assertSame(activity, Notification.ctxt);
        assertSame(activity, FirebaseNotification.ctxt);
        assertEquals("3", NativeManager.getPushOpenValue());
    }
}
