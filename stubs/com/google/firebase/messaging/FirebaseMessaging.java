// Stand-in for Firebase Cloud Messaging (no Firebase here): topic changes are logged and succeed at once.
package com.google.firebase.messaging;

import android.util.Log;

import com.google.android.gms.tasks.Task;

/**
 * setAutoInitEnabled only logs here; Firebase persists the flag and uses it for automatic token
 * generation.
 */
public class FirebaseMessaging {

    private static final String TAG = "FirebaseMessaging";
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<Void> subscribeToTopic(String topic) {
        Log.i(TAG, "subscribeToTopic " + topic);
        return Task.forResult(null);
    }

    public Task<Void> unsubscribeFromTopic(String topic) {
        Log.i(TAG, "unsubscribeFromTopic " + topic);
        return Task.forResult(null);
    }

    public void setAutoInitEnabled(boolean enabled) {
        Log.i(TAG, "setAutoInitEnabled " + enabled);
    }
}
