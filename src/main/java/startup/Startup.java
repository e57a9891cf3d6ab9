package startup;

import common.BackgroundExecutor;
import common.StartupCallback;

/** Runs the start-up callback once per process, on the background pool or at once. */
public final class Startup {

    private static boolean started;

    private Startup() {
    }

    public static synchronized void init(boolean onBackground, StartupCallback callback) {
        if (started) {
            return;
        }
        started = true;
        if (onBackground) {
            BackgroundExecutor.execute("Startup", callback, false);
        } else {
            callback.run();
        }
    }
}
