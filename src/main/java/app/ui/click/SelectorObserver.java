package app.ui.click;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import app.dispatch.BookmarkFragmentHelper;

import com.seldelin.shared.applications.fragment.SharedApplicationsSelectorFragment;

/**
 * The applications selector's view-model observers: kind 0 (filter) and 1 (refresh) query the
 * provider again once the fragment is started; kind 2 (search mode) shows the search panel in
 * place of the title and focuses the filter, or hides it and clears the filter.
 */
public final class SelectorObserver implements Observer {
    public final int kind;
    public final SharedApplicationsSelectorFragment fragment;

    public SelectorObserver(int kind, SharedApplicationsSelectorFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        if (kind != 2) {
            if (fragment.isAdded() && fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                BookmarkFragmentHelper.of(fragment).restart(fragment);
            }
            return;
        }
        if (fragment.viewBinding == null || fragment.searchEditText == null) {
            return;
        }
        boolean searchMode = Boolean.TRUE.equals(value);
        View searchPanel = fragment.viewBinding.searchPanel;
        if (searchPanel != null) {
            searchPanel.setVisibility(searchMode ? View.VISIBLE : View.GONE);
            fragment.viewBinding.title.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        }
        if (searchMode) {
            fragment.searchEditText.requestFocus();
        } else {
            fragment.clearFilter();
        }
    }
}
