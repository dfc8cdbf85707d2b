/*
 * Runs one GameActivity through resume, pause, a failing background task and destroy, checking
 * window flags, a blinking mask image and the activity's task thread. The mask is found as an
 * ImageView child of the content view, and blinks samples its alpha while real time passes and the
 * main looper is idled. The task thread is read by reflection from the private _asyncThread field
 * so the test can join it after destroy.
 */
package com.zenbevio.csharp;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameActivityPartsTest {

    @Test
    public void windowMaskBlinkingWhileResumedAndTaskThreadRestarted() throws Exception {
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).setup();
        GameActivity activity = controller.get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        View decor = activity.getWindow().getDecorView();
        // Visibility is cleared first, so the immersive flag seen afterwards can only come from
        // onWindowFocusChanged.
        decor.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);

        ViewGroup content = activity.findViewById(android.R.id.content);
        ImageView mask = null;
        for (int i = 0; i < content.getChildCount(); i++) {
            // If there are several ImageView children, the last one is kept.
            if (content.getChildAt(i) instanceof ImageView) mask = (ImageView) content.getChildAt(i);
        }
        assertTrue(blinks(mask));
        controller.pause();
        // A short real pause, then idling, lets work queued around pause run, so the next check
        // sees the stopped blinking.
        Thread.sleep(50);
        shadowOf(getMainLooper()).idle();
        assertFalse(blinks(mask));

        // A task that throws ends the thread; the next task starts a new one.
        CountDownLatch failing = new CountDownLatch(1);
        activity.runAsyncThread(() -> {
            failing.countDown();
            throw new IllegalStateException("task fails");
        });
        assertTrue(failing.await(2, TimeUnit.SECONDS));
        // Gives the failing thread time to end before the next task is queued, so runAsyncThread
        // meets a dead thread.
        Thread.sleep(50);
        CountDownLatch ran = new CountDownLatch(1);
        activity.runAsyncThread(ran::countDown);
        assertTrue(ran.await(2, TimeUnit.SECONDS));

        // Destroying the activity ends its task thread.
        Field field = GameActivity.class.getDeclaredField("_asyncThread");
        field.setAccessible(true);
        // Read before destroy, so the test still holds the thread to join afterwards.
        Thread thread = (Thread) field.get(activity);
        controller.stop().destroy();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }

    /**
     * Returns true as soon as alpha differs from its first reading; 25 rounds of 20 ms give about
     * half a second of real time before it returns false.
     */
    private static boolean blinks(ImageView mask) throws InterruptedException {
        float alpha = mask.getAlpha();
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
            if (mask.getAlpha() != alpha) return true;
        }
        return false;
    }
}
