/*
 * Schedules and cancels delayed local notifications keyed by a numeric id, and reads or requests
 * the permission to show them. The static ctxt has to be set through init before setNotice or
 * closeNotic, because both pass it straight to clear; only openNotice returns early on a null
 * context. On Android 8.0 and later a JobScheduler job running AlarmService is scheduled with the
 * id as its job id. Below that, an RTC_WAKEUP alarm broadcasts to NoticeReceiver with the id in
 * the "tag" extra and as the PendingIntent request code. clear rebuilds the same identity, so
 * cancelling matches what openNotice scheduled.
 */
package com.zenbevio.csharp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.plugins.lib.firebase.FirebaseHelper;

/**
 * 推送通知
 */
public class Notification {

    /**
     * One day in milliseconds (86,400,000); NoticeReceiver divides it by 1000 and passes 86400
     * seconds when rescheduling tag 1.
     */
    public static final long NOTICE_DELAY = 1000 * 60 * 60 * 24; //推送通知间隔
    /**
     * Context used by setNotice, closeNotic and the push-status methods; it is null until init
     * runs.
     */
    public static Context ctxt = null;
    /**
     * Starts as "-1" and changes only through setPushOpenValue.
     */
    public static String pushOpenValue = "-1";

    /**
     * 初始化
     */
    public static void init(Context ctxt) {
        Notification.ctxt = ctxt;
    }


    /**
     * 设置推送
     *
     * @param delayInSeconds
     * @param id
     */
    public static void setNotice(String delayInSeconds, String id) {
        // id and delay are decimal strings; a non-numeric id throws NumberFormatException here,
        // before anything is scheduled.
        clear(Notification.ctxt, Integer.parseInt(id));
        openNotice(Notification.ctxt, delayInSeconds, id);
    }

    /**
     * 每一天提醒
     *
     * @method resetNotic
     */
    public static void resetNotic(Context ctxt, String interval, String id) {
        // NoticeReceiver calls this with its own context, so it does not depend on init having run
        // in that process.
        openNotice(ctxt, interval, id);
    }


    /**
     * 关闭推送
     */
    public static void closeNotic(String id) {
        int tag = Integer.parseInt(id);
        clear(Notification.ctxt, tag);
    }

    /**
     * 打开推送
     *
     * @param ctxt
     * @param delayInSeconds
     * @param id
     * @method openNotice
     */
    public static void openNotice(Context ctxt, String delayInSeconds, String id) {
        if (ctxt == null) {
            return;
        }
        // Both strings are parsed as int and the delay is multiplied in int, e.g. "86400" gives
        // 86,400,000 ms; delays up to 2,147,483 seconds fit.
        int inMilliseconds = Integer.parseInt(delayInSeconds) * 1000;
        int tag = Integer.parseInt(id);
        //8.0及以上，使用JobScheduler，否则使用AlarmManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler js = (JobScheduler) ctxt.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (js == null) {
                return;
            }
            // Any job with this id is dropped before the new one is scheduled.
            js.cancel(tag);
            JobInfo.Builder builder = new JobInfo.Builder(tag, new ComponentName(ctxt.getPackageName(), AlarmService.class.getName()));
            // Setting the minimum latency and the override deadline to the same value asks for the
            // job to run at the delay and no later.
            builder.setMinimumLatency(inMilliseconds).setOverrideDeadline(inMilliseconds);
            //开始定时
            js.schedule(builder.build());
        } else {
            AlarmManager am = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return;
            }
            //设置定时时间
            long triggerAtTime = System.currentTimeMillis() + inMilliseconds;
            Intent intent = new Intent(ctxt, NoticeReceiver.class);
            intent.putExtra("tag", tag);
            // On 6.0+ the flag is FLAG_IMMUTABLE alone, replacing FLAG_UPDATE_CURRENT rather than
            // combining with it; clear uses the same flags.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ctxt, tag, intent, flags);
            am.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pendingIntent);
        }
    }

    /**
     * @param tag
     * @method clear
     */
    private static void clear(Context ctxt, int tag) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobScheduler js = (JobScheduler) ctxt.getSystemService(Context.JOB_SCHEDULER_SERVICE);
            if (js != null) {
                js.cancel(tag);
            }
        } else {
            AlarmManager am = (AlarmManager) ctxt.getSystemService(Context.ALARM_SERVICE);
            if (am == null) {
                return;
            }
            Intent intent = new Intent(ctxt, NoticeReceiver.class);
            intent.putExtra("tag", tag);
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags = PendingIntent.FLAG_IMMUTABLE;
            }
            // The intent target and request code match openNotice's, so this resolves to the same
            // PendingIntent and the alarm it armed is cancelled; extras take no part in that
            // match.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(ctxt, tag, intent, flags);
            if (pendingIntent != null) {
                am.cancel(pendingIntent);
            }
        }
    }

    public static String getPushOpenValue() {
        return pushOpenValue;
    }

    public static void setPushOpenValue(String value) {
        pushOpenValue = value;
    }

    /**
     * 获取推送状态
     */
    public static boolean getPushStatus() {
        try {
            return NotificationManagerCompat.from(Notification.ctxt).areNotificationsEnabled();
        } catch (Exception e) {
            // Reports notifications as enabled when the check throws, e.g. while ctxt is still
            // null, so setPushStatus then skips the prompt.
            return true;
        }
    }

    /**
     * 设置推送状态
     */
    public static void setPushStatus(boolean val) {
        // The Firebase setting is updated in every case; a prompt follows only when enabling while
        // notifications are off.
        FirebaseHelper.setPushStatus(val);
        //如果原来是禁止,则引导去开启
        if (val && !getPushStatus()) {
            //android13以现在，需要调用系统弹出是否允许推送通知
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // Requested through GameActivity.app rather than ctxt, because a permission
                // request needs an Activity.
                ActivityCompat.requestPermissions(
                        GameActivity.app,
                        new String[]{
                                android.Manifest.permission.POST_NOTIFICATIONS
                        }
                        , 100);
            } else {
                try {
                    Intent localIntent = new Intent();
                    // Both the platform extra keys and the "app_package"/"app_uid" keys are set,
                    // so the settings screen can find the app by either.
                    localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                    localIntent.putExtra("android.provider.extra.APP_PACKAGE", Notification.ctxt.getPackageName());
                    localIntent.putExtra("android.provider.extra.CHANNEL_ID", Notification.ctxt.getApplicationInfo().uid);
                    localIntent.putExtra("app_package", Notification.ctxt.getPackageName());
                    localIntent.putExtra("app_uid", Notification.ctxt.getApplicationInfo().uid);
                    Notification.ctxt.startActivity(localIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the notification settings screen cannot be opened, this falls back to the
                    // app's general details page.
                    Intent localIntent = new Intent();
                    localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    localIntent.setData(Uri.fromParts("package", Notification.ctxt.getPackageName(), null));
                    Notification.ctxt.startActivity(localIntent);
                }
            }
        }
    }
}
