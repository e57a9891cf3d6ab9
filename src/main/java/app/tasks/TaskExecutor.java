/*
 * Executor with three behaviours: mode 0 runs work on the calling thread and tracks nesting per
 * thread in a ThreadLocal kept in target, mode 1 posts to a Handler on the main looper, and any
 * other mode, such as 2 from the Handler constructor, posts to the given handler and rejects work
 * the handler refuses.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class TaskExecutor implements Executor {
    public final int mode;
    public Object target;

    public TaskExecutor(int mode) {
        this.mode = mode;
        // Only mode 1 creates its own Handler; mode 0 leaves target null until a ThreadLocal is
        // assigned.
        if (mode != 1) {
            return;
        }
        this.target = new Handler(Looper.getMainLooper());
        Looper.getMainLooper();
    }

    public void releaseDepth() {
        ThreadLocal threadLocal = (ThreadLocal) this.target;
        Integer num = (Integer) threadLocal.get();
        if (num == null) {
            num = 0;
        }
        // Undoes the increment made by execute; at zero the entry is removed so the thread keeps
        // no counter.
        int intValue = num.intValue() - 1;
        if (intValue == 0) {
            threadLocal.remove();
        } else {
            threadLocal.set(Integer.valueOf(intValue));
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                ThreadLocal threadLocal = (ThreadLocal) this.target;
                Integer num = (Integer) threadLocal.get();
                if (num == null) {
                    num = 0;
                }
                int intValue = num.intValue() + 1;
                threadLocal.set(Integer.valueOf(intValue));
                try {
                    // Runs inline up to a nesting depth of 15, then hands off to the background pool
                    if (intValue <= 15) {
                        runnable.run();
                        // break leaves the switch after finally runs, so mode 0 never falls into
                        // the mode 1 case.
                        break;
                    } else {
                        ExecutorHolder.DEFAULT.backgroundExecutor.execute(runnable);
                        break;
                    }
                } finally {
                    releaseDepth();
                }
            case 1:
                ((Handler) this.target).post(runnable);
                return;
            default:
                Handler handler = (Handler) this.target;
                runnable.getClass();
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
        }
    }

    public TaskExecutor(Handler handler) {
        this.mode = 2;
        this.target = handler;
    }
}
