package listeners;

import android.app.Dialog;
import android.view.View;

import com.seldelin.web.fragments.WebSelectBookmarkFragment;

import quicksettings.QuickSettingsDialog;

/**
 * Click listener. Kind 4: a tap on the quick-settings background closes the panel. Kind 5: the
 * bookmark list's mode button switches between use and delete mode.
 */
public final class PanelClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public PanelClickListener(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 4) {
            Dialog dialog = ((QuickSettingsDialog) target).dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            WebSelectBookmarkFragment fragment = (WebSelectBookmarkFragment) target;
            fragment.viewModel.deleteMode.setValue(!(Boolean) fragment.viewModel.deleteMode.getValue());
        }
    }
}
