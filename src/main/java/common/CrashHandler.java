package common;

/** Records an uncaught exception for the next start, then hands it on to the previous handler. */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        try {
            ErrorReporter.getInstance().recordCrash(e);
        } catch (RuntimeException ignored) {
            // Recording must never hide the crash from the previous handler.
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
