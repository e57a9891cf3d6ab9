package app.ui.click;

import androidx.lifecycle.y_2;

import app.ui.fragment.QuickSettingsFragment;

/**
 * The applications selector's state, kept by the activity: the filter text, a reload trigger,
 * search mode (never null), whether games are listed and whether a tap launches the app directly.
 */
public class ApplicationsSelectorViewModel extends QuickSettingsFragment.SettingsViewModel {
    public final y_2 filter = new y_2("");
    public final y_2 refresh = new y_2();
    public final y_2 searchMode = new y_2(Boolean.FALSE);
    public final y_2 showGames = new y_2(Boolean.FALSE);
    public final y_2 launchDirectly = new y_2(Boolean.FALSE);
}
