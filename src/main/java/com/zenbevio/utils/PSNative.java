/*
 * Device services for the game, all bound to one Activity: opening a URL in another app, a
 * persistent device id, and vibration. init must run first, because every method reads the static
 * activity.
 */
package com.zenbevio.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class PSNative {
    /**
     * Kept from init and used as the context for intents, preferences and system services.
     */
    private static Activity activity;

    public static void init(Activity act) {
        activity = act;
    }

    public static void openURL(String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Created once and kept: the ANDROID_ID, or a random UUID where that is missing or the known shared value.
    public static String getOpenUDID() {
        SharedPreferences sp = activity.getSharedPreferences("ps_native", Context.MODE_PRIVATE);
        String udid = sp.getString("open_udid", "");
        if (TextUtils.isEmpty(udid)) {
            udid = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(udid) || "9774d56d682e549c".equals(udid)) udid = UUID.randomUUID().toString();
            // Stored once, so later calls return the same value, even when a random UUID was
            // chosen.
            sp.edit().putString("open_udid", udid).apply();
        }
        return udid;
    }

    public static void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        // API 26 and later use a one-shot VibrationEffect at default amplitude; older releases
        // take the plain duration overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(milliseconds);
        }
    }
}
