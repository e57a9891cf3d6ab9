package app.selector;

import androidx.lifecycle.y_2;

import app.ui.fragment.QuickSettingsFragment;

public class SelectorViewModel extends QuickSettingsFragment.SettingsViewModel {
    public final y_2 showDeleteIcon = new y_2(Boolean.FALSE);
    /**
     * busy starts TRUE and query starts empty.
     */
    public final y_2 busy = new y_2(Boolean.TRUE);
    public final y_2 query = new y_2("");
}
