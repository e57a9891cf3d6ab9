package common;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's one place for work off and on the main thread: named tasks run on a background pool,
 * plain tasks and posted tasks run on the main thread (they show dialogs, touch views and LiveData).
 */
public final class BackgroundExecutor {

    public static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Handler mainHandler = new Handler(Looper.getMainLooper());

    private BackgroundExecutor() {
    }

    /** Runs the task on the background pool; lowPriority runs it at background thread priority. */
    public static void execute(final String name, final Runnable task, final boolean lowPriority) {
        executor.execute(() -> {
            Thread.currentThread().setName(name);
            // Pool threads are reused, so each task sets its own priority.
            Process.setThreadPriority(lowPriority ? Process.THREAD_PRIORITY_BACKGROUND : Process.THREAD_PRIORITY_DEFAULT);
            try {
                task.run();
            } catch (RuntimeException e) {
                ErrorReporter.sendException(name, e);
            }
        });
    }

    public static void executeNamed(String name, Runnable task, boolean lowPriority) {
        execute(name, task, lowPriority);
    }

    /** Runs the task on the main thread. */
    public static void execute(Runnable task) {
        post(task);
    }

    /** Posts the task to the main thread. */
    public static void post(Runnable task) {
        mainHandler.post(task);
    }
}
