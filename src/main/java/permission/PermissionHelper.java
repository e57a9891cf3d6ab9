/*
 * Static wrapper over ContextCompat.checkSelfPermission that returns its int, PERMISSION_GRANTED
 * (0) or PERMISSION_DENIED (-1).
 */
package permission;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Runtime permission check: 0 (PERMISSION_GRANTED) when granted.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
