package app.search;

import androidx.lifecycle.y_2;

import app.ui.fragment.QuickSettingsFragment;

/**
 * Holds the active flag and query text as plain fields.
 */
public class WebSearchState extends QuickSettingsFragment.SettingsViewModel {
    public boolean active;
    public String query;

    public WebSearchState() {
        new y_2(1);
        new y_2(Boolean.TRUE);
        new y_2("");
    }
}
