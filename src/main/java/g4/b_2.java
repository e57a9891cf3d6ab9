package g4;

import com.facebook.common.logging.FLog;

/** FLog by priority. */
public final class b_2 {
    private b_2() {
    }

    public static void b(int level, String tag, String msg, Throwable tr) {
        if (level >= 6) {
            FLog.e(tag, msg, tr);
        } else {
            FLog.w(tag, msg, tr);
        }
    }
}
