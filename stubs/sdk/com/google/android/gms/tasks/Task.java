// Stand-in for Google Play services' com.google.android.gms.tasks.Task (play-services-tasks), which
// needs Play services to run: only the members the app calls. A task here is complete when made.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract TResult getResult();

    public abstract Exception getException();

    /**
     * The task is already complete, so the listener runs at once on the calling thread.
     */
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
