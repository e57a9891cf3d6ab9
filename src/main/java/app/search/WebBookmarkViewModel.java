package app.search;

import androidx.lifecycle.y_2;

import app.ui.fragment.QuickSettingsFragment;

/**
 * State of the bookmark picker: the filter text, use or delete mode (starts in use mode), and
 * whether the list is loading (starts TRUE).
 */
public class WebBookmarkViewModel extends QuickSettingsFragment.SettingsViewModel {
    public final y_2 filter = new y_2("");
    public final y_2 deleteMode = new y_2(Boolean.FALSE);
    public final y_2 loading = new y_2(Boolean.TRUE);

    public final boolean isDeleteMode() {
        return Boolean.TRUE.equals(deleteMode.d());
    }
}
