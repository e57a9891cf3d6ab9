package app.search;

import androidx.lifecycle.MutableLiveData;

import app.ui.fragment.QuickSettingsFragment;

/**
 * State of the bookmark picker: the filter text, use or delete mode (starts in use mode), and
 * whether the list is loading (starts TRUE).
 */
public class WebBookmarkViewModel extends QuickSettingsFragment.SettingsViewModel {
    public final MutableLiveData filter = new MutableLiveData("");
    public final MutableLiveData deleteMode = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData loading = new MutableLiveData(Boolean.TRUE);

    public final boolean isDeleteMode() {
        return Boolean.TRUE.equals(deleteMode.getValue());
    }
}
