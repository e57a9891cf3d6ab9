package g4;

import com.facebook.common.logging.FLog;

/** Fresco's logging delegate: a(level) is FLog.isLoggable. */
public final class a_2 {
    public static final a_2 a = new a_2();

    public boolean a(int level) {
        return FLog.isLoggable(level);
    }
}
