/*
 * Subclasses handle editor actions without keeping their fragment reachable.
 */
package listeners;

import android.widget.TextView;

import java.lang.ref.WeakReference;

import app.ui.fragment.QuickSettingsFragment;

/**
 * Editor action listener that holds its fragment weakly.
 */
public abstract class WeakEditorActionBase implements TextView.OnEditorActionListener {
    /**
     * get() returns null after the fragment is collected, so subclasses must check before use.
     */
    public final WeakReference fragmentRef;

    public WeakEditorActionBase(QuickSettingsFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }
}
