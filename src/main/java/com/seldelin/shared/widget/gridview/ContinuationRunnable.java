package com.seldelin.shared.widget.gridview;

import app.delegates.ViewDelegate;
import app.tasks.Continuation;
import app.tasks.Task;

/** Runs a continuation of a completed task on an executor; its failure fails the follow-up task. */
public final class ContinuationRunnable implements Runnable {
    public final ViewDelegate completionSource;
    public final Continuation continuation;
    public final Task task;

    public ContinuationRunnable(ViewDelegate completionSource, Continuation continuation, Task task) {
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            continuation.onComplete(task);
        } catch (Exception e) {
            completionSource.setException(e);
        }
    }
}
