/*
 * Stand-in for Google Play services (not served by the registry; not rebuilt): only the members
 * this app calls. See stubs/README.md.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** A result that is already known; listeners hear of it on the main thread. */
public class Task<TResult> {

    private final boolean successful;
    private final TResult result;

    public Task(boolean successful, TResult result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Returns the result even for a failed task; the SDK throws instead.
     */
    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }
}
