/*
 * Serves two roles for the contacts selector. As an AnchorCallback it supplies the fragment's root
 * view for posting work. As a LiveData Observer, kind 1 treats each value as a query and refreshes
 * the list, and any other kind treats it as a progress flag that shows or hides the spinner.
 */
package app.selector;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.observer.AnchorCallback;

import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;

public final class SelectorCallback implements AnchorCallback, Observer {
    public final int kind;
    public final SharedContactsSelectorFragment fragment;

    public SelectorCallback(SharedContactsSelectorFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final View getAnchorView() {
        // This is null when the fragment has no view, and DelayedContentObserver then dispatches
        // inline instead of posting.
        return this.fragment.getView();
    }

    @Override
    public final void onChanged(Object value) {
        SharedContactsSelectorFragment sharedContactsSelectorFragment;
        if (this.kind != 1) {
            // For kinds other than 1, value must be a non-null Boolean, or the cast or unboxing
            // throws.
            Boolean showProgress = (Boolean) value;
            sharedContactsSelectorFragment = this.fragment;
            // Both branches act only while the fragment is at least STARTED, so updates that
            // arrive earlier change nothing.
            if (sharedContactsSelectorFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                sharedContactsSelectorFragment.binding.progress.setVisibility(showProgress.booleanValue() ? View.VISIBLE : View.GONE);
            }
        } else {
            String query = (String) value;
            sharedContactsSelectorFragment = this.fragment;
            if (sharedContactsSelectorFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                sharedContactsSelectorFragment.refresh();
            }
        }
    }
}
