/*
 * Continuation that, when a task completes, wraps the completion source, the next continuation and
 * that task in a ContinuationRunnable and schedules it through the stored executor.
 */
package app.tasks;

import app.delegates.ViewDelegate;

import bolts.ExecutorException;

import com.seldelin.shared.widget.gridview.ContinuationRunnable;

import java.util.concurrent.Executor;

public final class ExecutorContinuation implements Continuation {
    public final ViewDelegate completionSource;
    public final Continuation continuation;
    public final Executor executor;

    public ExecutorContinuation(ViewDelegate viewDelegate, Continuation continuation, Executor executor) {
        this.completionSource = viewDelegate;
        this.continuation = continuation;
        this.executor = executor;
    }

    @Override
    public final void onComplete(Task task) {
        ViewDelegate viewDelegate = this.completionSource;
        Continuation continuation = this.continuation;
        Executor executor = this.executor;
        try {
            executor.execute(new ContinuationRunnable(viewDelegate, continuation, task));
        } catch (Exception e) {
            // If execute throws, for example on rejection, the failure is passed to the completion
            // source wrapped in ExecutorException.
            viewDelegate.setException(new ExecutorException(e));
        }
    }
}
