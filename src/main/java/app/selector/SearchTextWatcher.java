/*
 * After each edit, stores the normalized search text in the contacts selector's view model and
 * then refreshes the list. The edit is ignored if the fragment is gone or detached, or if contacts
 * read permission is missing.
 */
package app.selector;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.Editable;

import androidx.core.content.ContextCompat;
import app.ui.fragment.QuickSettingsFragment;
import listeners.WeakTextWatcherBase;
import common.StringUtils;

import com.seldelin.shared.contacts.fragment.SharedContactsSelectorFragment;

public final class SearchTextWatcher extends WeakTextWatcherBase {
    @Override
    public final void afterTextChanged(Editable editable) {
        SharedContactsSelectorFragment sharedContactsSelectorFragment = (SharedContactsSelectorFragment) this.fragmentRef.get();
        // The order matters: the null check guards isAdded, and isAdded guards requireActivity,
        // which throws when the fragment has no activity.
        if (sharedContactsSelectorFragment != null && sharedContactsSelectorFragment.isAdded() && ContextCompat.checkSelfPermission(sharedContactsSelectorFragment.requireActivity(), Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            SelectorViewModel viewModel = (SelectorViewModel) sharedContactsSelectorFragment.viewModel;
            String query = StringUtils.normalize(editable.toString());
            viewModel.query.setValue(query);
            sharedContactsSelectorFragment.refresh();
        }

    }

    /**
     * Any fragment type is accepted here, but afterTextChanged casts to
     * SharedContactsSelectorFragment, so any other type throws on the first edit.
     */
    public SearchTextWatcher(QuickSettingsFragment sharedContactsSelectorFragment) {
        super(sharedContactsSelectorFragment);
    }
}
