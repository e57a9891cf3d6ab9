package common;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** The app's one date-range helper. */
public final class DateRangeChecker {

    /** Daemon threads, so that scheduled work never keeps the process alive. */
    public static final ThreadFactory THREAD_FACTORY = runnable -> {
        Thread thread = Executors.defaultThreadFactory().newThread(runnable);
        thread.setDaemon(true);
        return thread;
    };

    private DateRangeChecker() {
    }

    /** True when the date lies more than ms milliseconds in the past. */
    public static boolean isOlderThan(Date date, long ms) {
        return System.currentTimeMillis() - date.getTime() > ms;
    }
}
