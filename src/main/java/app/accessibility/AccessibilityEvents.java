package app.accessibility;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityManager;

import androidx.core.view.ViewCompat;

import r0.b_2;

/** ViewCompat's accessibility-delegate helpers. */
public final class AccessibilityEvents {
    private AccessibilityEvents() {
    }

    public static View.AccessibilityDelegate d(View view) {
        return view.getAccessibilityDelegate();
    }

    public static void o(View view, b_2 delegate) {
        ViewCompat.setAccessibilityDelegate(view, delegate);
    }

    /** Reports a content change of the given type when accessibility is on. */
    public static void i(int changeType, View view) {
        AccessibilityManager manager = (AccessibilityManager) view.getContext().getSystemService(AccessibilityManager.class);
        if (manager != null && manager.isEnabled()) {
            AccessibilityEvent event = AccessibilityEvent.obtain();
            event.setEventType(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED);
            event.setContentChangeTypes(changeType);
            view.sendAccessibilityEventUnchecked(event);
        }
    }
}
