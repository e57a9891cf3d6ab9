/*
 * Text watcher that writes every edit of the search field into the view model's query through a
 * weakly held fragment. It does nothing when the fragment is gone or detached.
 */
package app.search;

import android.text.Editable;

import com.seldelin.web.fragments.WebSearchInternetFragment;

import listeners.WeakTextWatcherBase;
import app.ui.fragment.QuickSettingsFragment;

public final class WeakSearchTextWatcher extends WeakTextWatcherBase {
    /**
     * Runs after each edit, so every keystroke updates query.
     */
    public final void afterTextChanged(final Editable editable) {
        final WebSearchInternetFragment webSearchInternetFragment = (WebSearchInternetFragment)this.fragmentRef.get();
        if (webSearchInternetFragment != null && webSearchInternetFragment.isAdded()) {
            ((WebSearchViewModel)webSearchInternetFragment.viewModel).query.setValue(editable.toString());
        }
    }

    public WeakSearchTextWatcher(final QuickSettingsFragment quickSettingsFragment) {
        super(quickSettingsFragment);
    }
}
