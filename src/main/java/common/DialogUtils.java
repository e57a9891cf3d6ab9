package common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import dialogs.Executable;

/**
 * The app's dialog and view helpers. The dialogs run their actions from their buttons; a null
 * action only closes the dialog.
 */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * Finds the view with the id below root (root itself excluded); null when root is no
     * ViewGroup or nothing matches.
     */
    public static View findChildViewById(int id, View root) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shades the rows for which the supplier is true (the even ones), so rows alternate. */
    public static void shadeAlternateRow(View row, java.util.function.BooleanSupplier shaded) {
        row.setBackgroundColor(shaded.getAsBoolean() ? 0x0F000000 : 0x00000000);
    }

    /** Sets the message text of a dialog view. */
    public static void setMessageText(TextView textView, String text) {
        textView.setText(text);
    }

    /** Wraps a dialog layout in a title-less dialog; full screen when fullScreen is true. */
    public static Dialog wrapInDialog(Activity activity, View view, boolean cancelable, boolean fullScreen) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return dialog;
    }

    /** Builds (does not show) a two-button dialog: OK runs positive, Cancel runs negative. */
    public static Dialog buildOkCancelDialog(Activity activity, String title, String message, Executable positive, Executable negative, boolean cancelable) {
        return build(activity, title, message, positive, negative, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), cancelable);
    }

    /** Builds (does not show) a one-button notice; OK runs the action when there is one. */
    public static Dialog buildNoticeDialog(Activity activity, String title, String message, Executable action, boolean cancelable) {
        return build(activity, title, message, action, null, activity.getString(android.R.string.ok), null, cancelable);
    }

    /** Shows a one-message notice while the activity can show it. */
    public static void showNotice(String message, Activity activity) {
        if (!ActivityUtils.isUnavailable(activity)) {
            buildNoticeDialog(activity, null, message, null, true).show();
        }
    }

    /** Asks to confirm the action named by the title: the title's button runs it. */
    public static void confirmAction(Activity activity, String title, String message, Executable action) {
        if (!ActivityUtils.isUnavailable(activity)) {
            build(activity, title, message, action, null, title, activity.getString(android.R.string.cancel), true).show();
        }
    }

    /** Asks a yes/no question: yes runs the action. */
    public static void askYesNo(Activity activity, String message, Executable onYes) {
        if (!ActivityUtils.isUnavailable(activity)) {
            buildOkCancelDialog(activity, null, message, onYes, null, true).show();
        }
    }

    /** Offers two actions with their labels. */
    public static void offerTwoActions(Activity activity, String title, String message, Executable first, Executable second, String firstLabel, String secondLabel, boolean cancelable) {
        if (!ActivityUtils.isUnavailable(activity)) {
            build(activity, title, message, first, second, firstLabel, secondLabel, cancelable).show();
        }
    }

    private static Dialog build(Activity activity, String title, String message, final Executable positive, final Executable negative, String positiveLabel, String negativeLabel, boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable);
        if (title != null) {
            builder.setTitle(title);
        }
        builder.setPositiveButton(positiveLabel, (dialog, which) -> {
            if (positive != null) {
                positive.execute();
            }
        });
        if (negativeLabel != null) {
            builder.setNegativeButton(negativeLabel, (dialog, which) -> {
                if (negative != null) {
                    negative.execute();
                }
            });
        }
        return builder.create();
    }

    /** The form in which an account name is kept: trimmed, lower case. */
    public static String normalizeAccountName(String accountName) {
        return accountName.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** Keeps the name of the account the suite now uses (com.seldelin.intent.action.account.changed). */
    public static void saveAccountName(String accountName) {
        common.StorageUtils.getPreferences("preferences").edit().putString("PREF_ACCOUNT_NAME", accountName).apply();
    }
}
