package com.custom.policy;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.internal.AdCallbackListener;

/**
 * Consent information update. No consent form is shown here, so the update reports ready
 * at once (posted to the main looper, as the update answers asynchronously).
 */
public class GoogleCMP {
    public static void UpdateInfo(Activity activity, final AdCallbackListener listener) {
        // The post happens even without a form, so onReady always arrives after UpdateInfo has
        // returned; a null listener is simply skipped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onReady();
            }
        });
    }

    /** true while a consent form is on screen; none is ever shown here. */
    public static boolean isShowForm() {
        return false;
    }

    public static void resetForm() {
        // no consent form is kept, so there is nothing to reset
    }
}
