// Stand-in for Firebase Crashlytics (no Firebase here): everything it is given is logged.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * Nothing is kept here; Crashlytics attaches stored keys and user id to later reports.
 */
public class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.e(TAG, "recordException", throwable);
    }

    public void setUserId(String userId) {
        Log.i(TAG, "setUserId " + userId);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "setCustomKey " + key + "=" + value);
    }

    public void setCustomKey(String key, boolean value) {
        Log.i(TAG, "setCustomKey " + key + "=" + value);
    }
}
