/*
 * Key listener base that stores its quick-settings fragment only through a weak reference and
 * leaves onKey to subclasses.
 */
package listeners;

import android.view.View;

import java.lang.ref.WeakReference;

import app.ui.fragment.QuickSettingsFragment;

/**
 * Key listener that holds its fragment weakly.
 */
public abstract class WeakKeyListenerBase implements View.OnKeyListener {
    /**
     * Raw type: get() returns Object, and null once the fragment is collected.
     */
    public final WeakReference fragmentRef;

    public WeakKeyListenerBase(QuickSettingsFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }
}
