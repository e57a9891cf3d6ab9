package com.facebook.imagepipeline.nativecode;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import common.ActivityUtils;
import dialogs.Executable;

/**
 * The app's dialog and view helpers. The dialogs run their actions from their buttons; a null
 * action only closes the dialog.
 */
public final class b_2 {
    private b_2() {
    }

    /** Maps the file behind a content or file URI into memory; null when it cannot be read. */
    public static java.nio.MappedByteBuffer E(android.content.Context context, android.net.Uri uri) {
        return (java.nio.MappedByteBuffer) androidx.core.graphics.TypefaceCompatUtil.mmap(context, null, uri);
    }

    /** Checks that value is not negative and returns it. */
    public static int b(int value) {
        if (value < 0) {
            throw new IllegalArgumentException("value must not be negative: " + value);
        }
        return value;
    }

    /**
     * Finds the view with the id below root (root itself excluded); null when root is no
     * ViewGroup or nothing matches.
     */
    public static View r(int id, View root) {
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
    public static void L(View row, java.util.function.BooleanSupplier shaded) {
        row.setBackgroundColor(shaded.getAsBoolean() ? 0x0F000000 : 0x00000000);
    }

    /** Sets the message text of a dialog view. */
    public static void G(TextView textView, String text) {
        textView.setText(text);
    }

    /** Wraps a dialog layout in a title-less dialog; full screen when fullScreen is true. */
    public static Dialog k(Activity activity, View view, boolean cancelable, boolean fullScreen) {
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
    public static Dialog n(Activity activity, String title, String message, Executable positive, Executable negative, boolean cancelable) {
        return build(activity, title, message, positive, negative, activity.getString(android.R.string.ok), activity.getString(android.R.string.cancel), cancelable);
    }

    /** Builds (does not show) a one-button notice; OK runs the action when there is one. */
    public static Dialog l(Activity activity, String title, String message, Executable action, boolean cancelable) {
        return build(activity, title, message, action, null, activity.getString(android.R.string.ok), null, cancelable);
    }

    /** Shows a one-message notice while the activity can show it. */
    public static void H(String message, Activity activity) {
        if (!ActivityUtils.isUnavailable(activity)) {
            l(activity, null, message, null, true).show();
        }
    }

    /** Asks to confirm the action named by the title: the title's button runs it. */
    public static void J(Activity activity, String title, String message, Executable action) {
        if (!ActivityUtils.isUnavailable(activity)) {
            build(activity, title, message, action, null, title, activity.getString(android.R.string.cancel), true).show();
        }
    }

    /** Asks a yes/no question: yes runs the action. */
    public static void K(Activity activity, String message, Executable onYes) {
        if (!ActivityUtils.isUnavailable(activity)) {
            n(activity, null, message, onYes, null, true).show();
        }
    }

    /** Offers two actions with their labels. */
    public static void I(Activity activity, String title, String message, Executable first, Executable second, String firstLabel, String secondLabel, boolean cancelable) {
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
    public static String s(String accountName) {
        return accountName.trim().toLowerCase(java.util.Locale.ROOT);
    }

    /** Keeps the name of the account the suite now uses (com.seldelin.intent.action.account.changed). */
    public static void F(String accountName) {
        common.StorageUtils.getPreferences("preferences").edit().putString("PREF_ACCOUNT_NAME", accountName).apply();
    }
}
