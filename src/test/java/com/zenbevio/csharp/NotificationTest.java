/*
 * Schedules notices through Notification.setNotice, which the JobScheduler checks show as pending
 * jobs with the tag as job id and the seconds as delay. tapOfJob runs AlarmService.onStartJob for
 * a job as the system would and reads the content intent of the posted notification, which opens
 * GameActivity with the tag. Other tests cover the permission request when notifications are off
 * and topic subscriptions kept in the "topics" preferences.
 */
package com.zenbevio.csharp;

import android.Manifest;
import android.app.NotificationManager;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

    @Test
    public void noticeRunsAsJobPostsNotificationTapOpensGameWithTagAndTag1Repeats() {
        GameActivity activity = NativeKit.launch();
        JobScheduler jobs = (JobScheduler) activity.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        Notification.setNotice("10", "1");
        Notification.setNotice("20", "2");
        // 10 seconds become a 10000 ms minimum latency.
        assertEquals(10000, jobs.getPendingJob(1).getMinLatencyMillis());
        Notification.closeNotic("2");
        assertNull(jobs.getPendingJob(2));

        // After job 1 runs it is pending again with Notification.NOTICE_DELAY, so tag 1 repeats,
        // while job 3 is not rescheduled.
        assertEquals("1", tapOfJob(jobs, 1).getStringExtra("tag"));
        assertEquals(Notification.NOTICE_DELAY, jobs.getPendingJob(1).getMinLatencyMillis());
        Notification.setNotice("5", "3");
        Intent tap = tapOfJob(jobs, 3);
        assertNull(jobs.getPendingJob(3));

        // Launching with the tap intent sets the push-open value to the notification's tag.
        Robolectric.buildActivity(GameActivity.class, tap).setup();
        assertEquals("3", NativeManager.getPushOpenValue());
    }

    // Runs the job as the system does once it is due (dropping it first) and returns the posted notification's tap.
    private static Intent tapOfJob(JobScheduler jobs, int id) {
        // The job is cancelled first, so any job pending afterwards was scheduled by onStartJob
        // itself.
        jobs.cancel(id);
        // Only the job id is set in JobParameters.
        Robolectric.buildService(AlarmService.class).create().get().onStartJob(
                new JobParameters(null, null, id, null, null, null, 0, false, false, false, null, null, null));
        shadowOf(getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) GameActivity.app.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(GameActivity.class.getName(), tap.getComponent().getClassName());
        return tap;
    }

    @Test
    public void pushPermissionIsAskedWhenNotificationsAreOff() {
        GameActivity activity = NativeKit.launch();
        assertTrue(Notification.getPushStatus());
        // With notifications off getPushStatus turns false, and setPushStatus(true) then requests
        // POST_NOTIFICATIONS.
        shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        assertFalse(Notification.getPushStatus());
        Notification.setPushStatus(true);
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void topicIsSubscribedOnceAndUnsubscribingClearsAll() {
        GameActivity activity = NativeKit.launch();
        FirebaseNotification.subscribeToTopic("topics", "full");
        // The repeated subscription to full logs only one subscribeToTopic; unsubscribeFromTopic
        // then unsubscribes each stored topic once and empties the topics preferences.
        FirebaseNotification.subscribeToTopic("topics", "full");
        FirebaseNotification.subscribeToTopic("topics", "daily");
        assertEquals(1, NativeKit.logged("FirebaseMessaging", "subscribeToTopic full"));
        FirebaseNotification.unsubscribeFromTopic("topics");
        assertEquals(1, NativeKit.logged("FirebaseMessaging", "unsubscribeFromTopic daily"));
        assertEquals(1, NativeKit.logged("FirebaseMessaging", "unsubscribeFromTopic full"));
        assertTrue(activity.getSharedPreferences("topics", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
