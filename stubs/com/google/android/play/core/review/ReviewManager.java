// Stand-in for Play in-app review (no Play Store here): the flow is granted and launching it is logged.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    public Task<ReviewInfo> requestReviewFlow() {
        // Always succeeds here; the real review request can fail.
        return Task.forResult(new ReviewInfo());
    }

    // Like the real flow, completion does not tell whether a review was shown or given.
    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewManager", "launchReviewFlow");
        return Task.forResult(null);
    }
}
