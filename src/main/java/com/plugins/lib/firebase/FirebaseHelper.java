package com.plugins.lib.firebase;

import android.content.Context;
import android.util.Log;

public class FirebaseHelper {
    private static final String TAG = "FirebaseHelper";
    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        Log.i(TAG, "init");
    }

    // Keeps the player's push switch (on/off) in SharedPreferences.
    public static void setPushStatus(boolean enabled) {
        Log.i(TAG, "setPushStatus " + enabled);
        if (context != null) {
            context.getSharedPreferences("plugins_lib_firebase", Context.MODE_PRIVATE).edit().putBoolean("push_status", enabled).apply();
        }
    }
}
