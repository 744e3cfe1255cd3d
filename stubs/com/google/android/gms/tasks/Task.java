// Stand-in for the Play services Task: really holds a result or a failure and runs failure listeners on their executors.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Unlike the abstract Play services Task, this is a final class with no cancellation state.
 */
public final class Task<TResult> {
    private final List<Object[]> failureListeners = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception failure;

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && failure == null;
    }

    public synchronized TResult getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        // Wraps the failure in a plain RuntimeException; Play services throws
        // RuntimeExecutionException, a subclass of it.
        if (failure != null) throw new RuntimeException(failure);
        return result;
    }

    public Task<TResult> addOnFailureListener(Executor executor, OnFailureListener listener) {
        Exception e;
        synchronized (this) {
            if (!complete) {
                failureListeners.add(new Object[] {executor, listener});
                return this;
            }
            e = failure;
        }
        if (e != null) executor.execute(() -> listener.onFailure(e));
        return this;
    }

    void setResult(TResult value) {
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            result = value;
            complete = true;
            failureListeners.clear();
        }
    }

    void setException(Exception e) {
        List<Object[]> toNotify;
        synchronized (this) {
            if (complete) throw new IllegalStateException("Task is already complete");
            failure = e;
            complete = true;
            toNotify = new ArrayList<>(failureListeners);
            failureListeners.clear();
        }
        for (Object[] pair : toNotify) {
            OnFailureListener listener = (OnFailureListener) pair[1];
            ((Executor) pair[0]).execute(() -> listener.onFailure(e));
        }
    }
}
