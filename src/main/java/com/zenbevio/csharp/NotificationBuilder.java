/*
 * Wraps the two notification builders so callers can chain settings and post one notification
 * without checking the Android version. The constructor creates one builder:
 * NotificationCompat.Builder below 8.0, or a platform builder plus a NotificationChannel on 8.0
 * and later, with the type number as text serving as the channel id. Each setter applies to
 * whichever builder exists. Type 0 gets a silent, low-importance channel (and no default sound
 * below 8.0), while any other type gets a default-importance channel with the default sound.
 * showNotification registers the channel and posts under notification id 0, so each new
 * notification replaces the last.
 */
package com.zenbevio.csharp;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

/**
 * 推送通知工具类
 *
 */
public class NotificationBuilder {

    /**
     * 提醒栏
     */
    private android.app.Notification.Builder mBuilder = null;
    /**
     * 提醒栏
     */
    private NotificationCompat.Builder mCompatBuilder = null;
    /**
     * 通知通道
     */
    private NotificationChannel mChannel = null;
    /**
     * 上下文
     */
    private Context mContext = null;


    /**
     * type becomes the channel id, e.g. type 1 uses channel "1"; NoticeReceiver passes its tag,
     * which is -1 when the extra is missing, giving channel "-1" with sound.
     */
    public NotificationBuilder(Context context, int type) {
        //上下文
        mContext = context;
        //低于8.0，使用NotificationCompat.Builder，否则使用Notification.Builder
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            mCompatBuilder = new NotificationCompat.Builder(context);
            if(type != 0){
                //设置声音
                mCompatBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);
            } 
            //自动消失
            mCompatBuilder.setAutoCancel(true);
        } else {
            mBuilder = new android.app.Notification.Builder(context, type+"");
            //自动消失
            mBuilder.setAutoCancel(true);
            //设置声音
            mBuilder.setDefaults(android.app.Notification.DEFAULT_SOUND);

            // Android keeps a channel's importance and sound once it has been created, so changing
            // these for a type whose channel already exists on a device has no effect there.
            if(type != 0){
                mChannel = new NotificationChannel(type+"", "notice", NotificationManager.IMPORTANCE_DEFAULT);
                //设置灯光
                mChannel.enableLights(true);
                //setShowBadge：是否在久按桌面图标时显示此渠道的通知
                mChannel.setShowBadge(true);
                //设置声音
                mChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, android.app.Notification.AUDIO_ATTRIBUTES_DEFAULT);
            }else{
                mChannel = new NotificationChannel(type+"", "notice", NotificationManager.IMPORTANCE_LOW);
                //设置灯光
                mChannel.enableLights(true);
                //setShowBadge：是否在久按桌面图标时显示此渠道的通知
                mChannel.setShowBadge(true);
                //关闭声音
                mChannel.setSound(null, null);
            }
        }
    }


    /**
     * 设置状态栏小图标
     *
     * @param res
     * @return
     */
    public NotificationBuilder setIcon(int res) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setSmallIcon(res);
        }
        if (mBuilder != null) {
            mBuilder.setSmallIcon(res);
        }
        return this;
    }


    /**
     * 设置状态栏大图标
     *
     * @param context
     * @param res
     * @return
     */
    public NotificationBuilder setLargeIcon(Context context, int res) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res));
        }
        if (mBuilder != null) {
            mBuilder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), res));
        }
        return this;
    }

    /**
     * 设置状态栏小图标背景色
     *
     * @param color
     * @return
     */
    public NotificationBuilder setColor(String color) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setColor(Color.parseColor(color));
        }
        if (mBuilder != null) {
            mBuilder.setColor(Color.parseColor(color));
        }
        return this;
    }

    /**
     * 设置标题
     *
     * @param title
     * @return
     */
    public NotificationBuilder setContentTitle(String title) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentTitle(title);
        }
        if (mBuilder != null) {
            mBuilder.setContentTitle(title);
        }
        return this;
    }

    /**
     * 设置内容
     *
     * @param text
     * @return
     */
    public NotificationBuilder setContentText(String text) {
        if (mCompatBuilder != null) {
            mCompatBuilder.setContentText(text);
        }
        if (mBuilder != null) {
            mBuilder.setContentText(text);
        }
        return this;
    }

    /**
     * 展示通知
     *
     * @param intent
     * @param tag
     */
    public void showNotification(Intent intent, int tag) {
        if(intent == null){
            return;
        }
        // The tag is stored as a String here, unlike the int "tag" extra used for alarms, so the
        // opened activity has to read it with getStringExtra.
        intent.putExtra("tag", "" + tag);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Here FLAG_IMMUTABLE is added to FLAG_UPDATE_CURRENT, so the extras of the shared
            // PendingIntent are still refreshed.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Request code 0 is used for every notification, so all share one PendingIntent, and its
        // extras take the latest tag.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, intent, flags);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager == null) {
            return;
        }
        // Only the builder created for this version is non-null, so this branch has to match the
        // constructor's version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mBuilder.setContentIntent(pendingIntent);
            notificationManager.createNotificationChannel(mChannel);
            // Every post uses id 0, so a new notification replaces the one still showing.
            notificationManager.notify(0, mBuilder.build());
        } else {
            mCompatBuilder.setContentIntent(pendingIntent);
            notificationManager.notify(0, mCompatBuilder.build());
        }
    }
}
