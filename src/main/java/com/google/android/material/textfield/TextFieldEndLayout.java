package com.google.android.material.textfield;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import dialogs.DialogAction;

/** The end layout of a text field: its accessibility manager and touch-exploration listener. */
public class TextFieldEndLayout extends LinearLayout {
    public AccessibilityManager accessibilityManager;
    public DialogAction touchExplorationListener;

    public TextFieldEndLayout(Context context) {
        super(context);
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
