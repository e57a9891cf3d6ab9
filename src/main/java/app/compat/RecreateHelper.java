package app.compat;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * The reflective relaunch of API 26 and 27 (DispatchRunnable kind 10). Nothing is looked up, so
 * those levels take the plain recreate.
 */
public final class RecreateHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Method relaunchMethod;
    public static Method stopMethod;
    public static Method fallbackStopMethod;
    public static Field tokenField;
    public static Field threadField;

    private RecreateHelper() {
    }
}
