package app.search;

import android.text.Editable;
import android.text.TextWatcher;

import com.seldelin.web.fragments.WebSelectBookmarkFragment;

/**
 * Copies the field text into the bookmark view model's filter after each edit. Only
 * afterTextChanged acts, and the other callbacks are empty.
 */
public final class SelectBookmarkTextWatcher implements TextWatcher {
    public final WebSelectBookmarkFragment fragment;

    public SelectBookmarkTextWatcher(final WebSelectBookmarkFragment fragment) {
        this.fragment = fragment;
    }

    public final void afterTextChanged(final Editable editable) {
        final WebSelectBookmarkFragment fragment = this.fragment;
        // Edits made while the fragment is not attached are dropped.
        if (!fragment.isAdded()) {
            return;
        }
        ((WebBookmarkViewModel)fragment.viewModel).filter.setValue(editable.toString());
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
}
