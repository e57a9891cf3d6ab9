/*
 * Sends a window-content-changed accessibility event for the view, carrying the given change type,
 * but only when the accessibility manager exists and is enabled. Otherwise the call does nothing.
 */
package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

/** ViewCompat's accessibility-event helper. */
public final class AccessibilityEvents {
    private AccessibilityEvents() {
    }

    /** Reports a content change of the given type when accessibility is on. */
    public static void notifyViewAccessibilityStateChangedIfNeeded(int changeType, View view) {
        // getSystemService can return null; the check below treats that the same as accessibility
        // being off.
        AccessibilityManager manager = view.getContext().getSystemService(AccessibilityManager.class);
        if (manager != null && manager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(changeType);
            view.sendAccessibilityEventUnchecked(event);
        }
    }
}
