// Stand-in for the gms Task: the stand-ins hand out tasks that have already succeeded; listeners run at once.
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;

    private Task(TResult result) {
        this.result = result;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>(result);
    }

    public boolean isSuccessful() {
        // Always true here, unlike a real gms Task, which can fail.
        return true;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
