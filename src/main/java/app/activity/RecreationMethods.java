/*
 * Looks up ActivityThread's performStopActivity overloads by reflection once, at class load,
 * telling them apart by parameter count.
 */
package app.activity;

import java.lang.reflect.Method;

/** ActivityThread's stop methods, looked up by reflection; null when absent. */
public final class RecreationMethods {
    public static final Method performStopWithReason = find(3);
    public static final Method performStop = find(2);

    private RecreationMethods() {
    }

    /**
     * Returns the first declared method with that name and parameterCount parameters, made
     * accessible. Any failure, including a missing class, yields null.
     */
    private static Method find(int parameterCount) {
        try {
            for (Method method : Class.forName("android.app.ActivityThread").getDeclaredMethods()) {
                if (method.getName().equals("performStopActivity") && method.getParameterTypes().length == parameterCount) {
                    method.setAccessible(true);
                    return method;
                }
            }
        } catch (Throwable e) {
        }
        return null;
    }
}
