/*
 * Reacts to each edit of the selector's filter box by passing the text through
 * StringUtils.normalize into the fragment's view-model filter. A null editable counts as empty.
 * Nothing happens once the fragment is collected or has no view model.
 */
package app.ui.click;

import android.text.Editable;

import com.seldelin.shared.applications.fragment.SharedApplicationsSelectorFragment;

import common.StringUtils;
import listeners.WeakTextWatcherBase;

/** Hands the applications selector's filter text, without accents, to its view model. */
public final class FilterTextWatcher extends WeakTextWatcherBase {

    public FilterTextWatcher(SharedApplicationsSelectorFragment fragment) {
        super(fragment);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        SharedApplicationsSelectorFragment fragment = (SharedApplicationsSelectorFragment) fragmentRef.get();
        if (fragment != null && fragment.viewModel != null) {
            String text = editable == null ? "" : editable.toString();
            fragment.viewModel.filter.setValue(StringUtils.normalize(text));
        }
    }
}
