/*
 * Holds a result that is completed once, with a value, an error or cancellation, guarded by its
 * lock object; later completion attempts return false or throw. Completing notifies threads
 * waiting on the lock and runs the queued continuations in order while still holding the lock,
 * then drops the list. TRUE_TASK and FALSE_TASK are built already completed with those Boolean
 * values.
 */
package app.tasks;

import app.delegates.ViewDelegate;

import bolts.ExecutorException;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class Task<TResult> {
    public static final Task FALSE_TASK;
    public static final TaskExecutor UI_EXECUTOR;
    public static final Task TRUE_TASK;
    public boolean completed;
    public boolean cancelled;
    public Object result;
    public Exception error;
    public final Object lock = new Object();
    public ArrayList continuations = new ArrayList<>();

    static {
        ExecutorHolder executorHolder = ExecutorHolder.DEFAULT;
        ExecutorService backgroundExecutor = executorHolder.backgroundExecutor;
        UI_EXECUTOR = executorHolder.immediateExecutor;
        FrameInfo frameInfo = ExecutorConfig.instance.frameInfo;
        new Task((Boolean) null);
        TRUE_TASK = new Task(Boolean.TRUE);
        FALSE_TASK = new Task(Boolean.FALSE);
        new Task(0);
    }

    public Task() {}

    public final Exception getError() {
        Exception exception;
        synchronized (this.lock) {
            exception = this.error;
        }
        return exception;
    }

    public final boolean isFaulted() {
        boolean faulted;
        synchronized (this.lock) {
            // getError takes the same lock again, which works because Java monitors are reentrant.
            faulted = getError() != null;
        }
        return faulted;
    }

    public Task(Boolean value) {
        trySetResult(value);
    }

    public Task(int i) {
        trySetCancelled();
    }

    public static Task call(Callable callable, Executor executor) {
        // The ViewDelegate's target is the Task returned here; kind 0 of ActionRunnable completes
        // it with the callable's result, its cancellation or its exception.
        ViewDelegate viewDelegate = new ViewDelegate(20);
        try {
            executor.execute(new ActionRunnable(0, viewDelegate, callable));
        } catch (Exception e) {
            // If execute throws, the exception goes to the delegate wrapped in ExecutorException
            // and the task is still returned.
            viewDelegate.setException(new ExecutorException(e));
        }
        return (Task) viewDelegate.target;
    }

    public static Task forError(Exception exception) {
        Task task = new Task();
        synchronized (task.lock) {
            if (task.completed) {
                throw new IllegalStateException("Cannot set the error on a completed task.");
            }
            task.completed = true;
            task.error = exception;
            task.lock.notifyAll();
            task.runContinuations();
            return task;
        }
    }

    public final void runContinuations() {
        synchronized (this.lock) {
            ArrayList arrayList = this.continuations;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                Continuation continuation = (Continuation) arrayList.get(i);
                try {
                    // Each continuation runs on the completing thread with the lock held; one that
                    // throws stops the loop, propagates to the caller of trySetResult or
                    // trySetCancelled, and leaves the list in place because the null assignment is
                    // skipped.
                    continuation.onComplete(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e2) {
                    throw new RuntimeException(e2);
                }
            }
            // Afterwards the list is null, so anything adding a continuation must check completed
            // under the lock first.
            this.continuations = null;
        }
    }

    public final boolean trySetCancelled() {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.cancelled = true;
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }

    public final boolean trySetResult(Object result) {
        synchronized (this.lock) {
            if (this.completed) {
                return false;
            }
            this.completed = true;
            this.result = result;
            this.lock.notifyAll();
            runContinuations();
            return true;
        }
    }
}
