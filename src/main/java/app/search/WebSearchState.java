/*
 * View model state holding an active flag and a query string, built on the settings view model
 * class.
 */
package app.search;

import androidx.lifecycle.MutableLiveData;

import app.ui.fragment.QuickSettingsFragment;

public class WebSearchState extends QuickSettingsFragment.SettingsViewModel {
    public boolean active;
    public String query;

    public WebSearchState() {
        new MutableLiveData(1);
        new MutableLiveData(Boolean.TRUE);
        new MutableLiveData("");
    }
}
