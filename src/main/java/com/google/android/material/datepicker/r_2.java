package com.google.android.material.datepicker;

import android.app.Dialog;
import android.view.View;

import com.seldelin.web.fragments.WebSelectBookmarkFragment;

import quicksettings.QuickSettingsDialog;

/**
 * Click listener. Kind 4: a tap on the quick-settings background closes the panel. Kind 5: the
 * bookmark list's mode button switches between use and delete mode.
 */
public final class r_2 implements View.OnClickListener {
    public final int c;
    public final Object g;

    public r_2(int type, Object target) {
        this.c = type;
        this.g = target;
    }

    @Override
    public final void onClick(View view) {
        if (c == 4) {
            Dialog dialog = ((QuickSettingsDialog) g).dialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } else {
            WebSelectBookmarkFragment fragment = (WebSelectBookmarkFragment) g;
            fragment.viewModel.deleteMode.setValue(!(Boolean) fragment.viewModel.deleteMode.getValue());
        }
    }
}
