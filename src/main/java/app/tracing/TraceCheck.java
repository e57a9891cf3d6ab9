package app.tracing;

import android.os.Trace;

public final class TraceCheck {
    private TraceCheck() {
    }

    /** Whether system tracing is on (API 29). */
    public static boolean isEnabled() {
        return Trace.isEnabled();
    }
}
