/*
 * Holds the selector's observable state: delete-icon visibility starting false, a busy flag
 * starting true, and the search query starting empty.
 */
package app.selector;

import androidx.lifecycle.MutableLiveData;

import app.ui.fragment.QuickSettingsFragment;

public class SelectorViewModel extends QuickSettingsFragment.SettingsViewModel {
    public final MutableLiveData showDeleteIcon = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData busy = new MutableLiveData(Boolean.TRUE);
    public final MutableLiveData query = new MutableLiveData("");
}
