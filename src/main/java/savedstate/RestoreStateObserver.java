/*
 * Lifecycle observer that sets a SavedStateRestarter's canRestore flag to true on ON_START and to
 * false on ON_STOP; every other event leaves it unchanged.
 */
package savedstate;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/** Kind 2: lets the restarter restore state only between ON_START and ON_STOP. */
public final class RestoreStateObserver implements LifecycleEventObserver {
    public final int kind;
    /**
     * Must be a SavedStateRestarter: onStateChanged casts it and throws ClassCastException
     * otherwise.
     */
    public final Object target;

    public RestoreStateObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        SavedStateRestarter restarter = (SavedStateRestarter) target;
        if (event == Lifecycle.Event.ON_START) {
            restarter.canRestore = true;
        } else if (event == Lifecycle.Event.ON_STOP) {
            restarter.canRestore = false;
        }
    }
}
