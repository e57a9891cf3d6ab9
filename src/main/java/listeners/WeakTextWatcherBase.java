/*
 * Text watcher base that keeps its quick-settings fragment weakly and gives empty
 * beforeTextChanged and onTextChanged, so a subclass writes only afterTextChanged.
 */
package listeners;

import android.text.TextWatcher;

import java.lang.ref.WeakReference;

import app.ui.fragment.QuickSettingsFragment;

/**
 * TextWatcher that holds its fragment weakly; subclasses handle afterTextChanged.
 */
public abstract class WeakTextWatcherBase implements TextWatcher {
    /**
     * Raw type: get() returns Object, and null once the fragment has been collected, so a subclass
     * checks it before use.
     */
    public final WeakReference fragmentRef;

    public WeakTextWatcherBase(QuickSettingsFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
