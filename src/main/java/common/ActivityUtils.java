package common;

import android.app.Activity;

/** The app's one activity-state helper. */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    /** True when the activity is null, finishing or destroyed. */
    public static boolean isUnavailable(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /** The same as {@link #isUnavailable(Activity)}. */
    public static boolean isFinishingOrDestroyed(Activity activity) {
        return isUnavailable(activity);
    }
}
