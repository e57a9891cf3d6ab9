/*
 * Applies one licence result to a BaseActivity, chosen by kind, and does nothing once isActivityOk
 * is false. Failing results replace any licence dialog with a non-cancelable alert whose OK button
 * finishes the activity.
 */
package app.actions;

import android.app.AlertDialog;
import android.app.Dialog;

import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.R;

import common.IntentUtils;

/**
 * The licence results on the activity, by kind: 14 licensed (the licence notice goes), 15 not
 * allowed, 16 not licensed, 17 an error of the check (each tells the user and closes the
 * activity), 18 check in progress (a notice).
 */
public final class ActivityAction implements Runnable {

    public final BaseActivity activity;
    public final int kind;

    /**
     * The byte parameter is ignored; only the activity and kind are kept.
     */
    public ActivityAction(BaseActivity activity, int kind, byte unused) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (!activity.isActivityOk()) {
            return;
        }
        switch (kind) {
            case 14:
                if (activity.licenseDialog != null) {
                    activity.licenseDialog.dismiss();
                    // Clearing the field stops a later showAndFinish from dismissing a dialog that
                    // is already gone.
                    activity.licenseDialog = null;
                }
                break;
            case 15:
                showAndFinish(R.string.core_license_not_allowed);
                break;
            case 16:
                showAndFinish(R.string.core_license_not_licensed);
                break;
            case 17:
                showAndFinish(R.string.core_license_error);
                break;
            case 18:
                IntentUtils.showToast(0, activity.getString(R.string.core_license_check_in_progress));
                break;
            default:
                break;
        }
    }

    /**
     * The old dialog is dismissed before the new one is stored in licenseDialog, so at most one
     * licence dialog stays referenced. With setCancelable(false), OK, which finishes the activity,
     * is the only way out.
     */
    private void showAndFinish(int messageRes) {
        if (activity.licenseDialog != null) {
            activity.licenseDialog.dismiss();
        }
        Dialog dialog = new AlertDialog.Builder(activity)
                .setMessage(messageRes)
                .setCancelable(false)
                .setPositiveButton(R.string.core_ok, (d, which) -> activity.finish())
                .create();
        activity.licenseDialog = dialog;
        dialog.show();
    }
}
