// Stand-in for the Play Core Task: the stand-ins hand out tasks that have already succeeded; listeners run at once.
package com.google.android.play.core.tasks;

public class Task<ResultT> {

    private final ResultT result;

    private Task(ResultT result) {
        this.result = result;
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<ResultT>(result);
    }

    public boolean isSuccessful() {
        // Always true here, unlike a real Play Core task, which can fail.
        return true;
    }

    public ResultT getResult() {
        return result;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        listener.onSuccess(result);
        return this;
    }

    // A succeeded task never calls its failure listeners.
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }
}
