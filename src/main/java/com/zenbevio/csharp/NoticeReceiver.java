/*
 * Posts the launcher-icon notification for a scheduled broadcast, opening GameActivity on tap; tag
 * 1 also reschedules itself 86400 seconds later, so it repeats daily.
 */
package com.zenbevio.csharp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 推送通知接收者
 */
public class NoticeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int tag = intent.getIntExtra("tag", -1);
        NotificationBuilder builder = new NotificationBuilder(context, tag);
        builder.setIcon(R.mipmap.ic_launcher)
                .setLargeIcon(context, R.mipmap.ic_launcher)
                .setColor("#be6b40")
                .setContentTitle("猫千杯")
                .showNotification(new Intent(context, GameActivity.class), tag);

        // Other tags, including -1 when the extra is missing, show only once.
        if (tag == 1) {
            Notification.resetNotic(context, "" + Notification.NOTICE_DELAY / 1000, "1");
        }
    }
}
