package app.ui.click;

import androidx.lifecycle.MutableLiveData;

import app.ui.fragment.QuickSettingsFragment;

/**
 * The applications selector's state, kept by the activity: the filter text, a reload trigger,
 * search mode (never null), whether games are listed and whether a tap launches the app directly.
 */
public class ApplicationsSelectorViewModel extends QuickSettingsFragment.SettingsViewModel {
    public final MutableLiveData filter = new MutableLiveData("");
    public final MutableLiveData refresh = new MutableLiveData();
    public final MutableLiveData searchMode = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData showGames = new MutableLiveData(Boolean.FALSE);
    public final MutableLiveData launchDirectly = new MutableLiveData(Boolean.FALSE);
}
