/*
 * Builds the shared DEFAULT executors once: a background ExecutorService chosen by runtime name
 * and an immediate TaskExecutor in mode 0 with a per-thread depth counter.
 */
package app.tasks;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorHolder {
    public static final ExecutorHolder DEFAULT = new ExecutorHolder();
    public final ExecutorService backgroundExecutor;
    public final TaskExecutor immediateExecutor;

    public ExecutorHolder() {
        ExecutorService newCachedThreadPool;
        String property = System.getProperty("java.runtime.name");
        // A missing property, or one lacking "android" when lower-cased, selects a plain cached
        // thread pool.
        if (property == null || !property.toLowerCase(Locale.US).contains("android")) {
            newCachedThreadPool = Executors.newCachedThreadPool();
        } else {
            ExecutorConfig config = ExecutorConfig.instance;
            // Sizes come from ExecutorConfig; with an unbounded LinkedBlockingQueue the pool does
            // not grow past the core size, and idle threads, core ones included, end after one
            // second.
            ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(ExecutorConfig.corePoolSize, ExecutorConfig.maxPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
            threadPoolExecutor.allowCoreThreadTimeOut(true);
            newCachedThreadPool = threadPoolExecutor;
        }
        this.backgroundExecutor = newCachedThreadPool;
        Executors.newSingleThreadScheduledExecutor();
        TaskExecutor taskExecutor = new TaskExecutor(0);
        // Mode 0 reads target as its ThreadLocal depth counter, so it must be set before the
        // executor runs anything.
        taskExecutor.target = new ThreadLocal();
        this.immediateExecutor = taskExecutor;
    }
}
