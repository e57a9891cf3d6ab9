package accessibility;

import android.view.accessibility.AccessibilityManager;

import androidx.core.view.accessibility.AccessibilityManagerCompat;

/**
 * Hands touch-exploration changes on to listener; two adapters are equal when they wrap the same
 * listener, so a new adapter can remove an earlier one.
 */
public final class TouchExplorationListenerAdapter implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final Object listener;

    public TouchExplorationListenerAdapter(Object listener) {
        this.listener = listener;
    }

    @Override
    public void onTouchExplorationStateChanged(boolean enabled) {
        if (listener instanceof AccessibilityManagerCompat.TouchExplorationStateChangeListener) {
            ((AccessibilityManagerCompat.TouchExplorationStateChangeListener) listener).onTouchExplorationStateChanged(enabled);
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TouchExplorationListenerAdapter && listener.equals(((TouchExplorationListenerAdapter) other).listener);
    }

    @Override
    public int hashCode() {
        return listener.hashCode();
    }
}
