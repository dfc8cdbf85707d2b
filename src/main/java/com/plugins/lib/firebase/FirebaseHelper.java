package com.plugins.lib.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;

public class FirebaseHelper {
    private static final String TAG = "FirebaseHelper";

    public static void init(Context ctx) {
        // Only logs; Firebase is not set up here.
        Log.i(TAG, "init");
    }

    // The player's push switch, handed to Firebase Messaging (token auto-init on or off).
    public static void setPushStatus(boolean enabled) {
        Log.i(TAG, "setPushStatus " + enabled);
        // Takes effect on every call, so the last value set wins.
        FirebaseMessaging.getInstance().setAutoInitEnabled(enabled);
    }
}
