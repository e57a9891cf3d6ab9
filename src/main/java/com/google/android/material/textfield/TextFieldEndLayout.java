package com.google.android.material.textfield;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import com.google.android.material.search.a_2;

/** The end layout of a text field: its accessibility manager and touch-exploration listener. */
public class TextFieldEndLayout extends LinearLayout {
    public AccessibilityManager accessibilityManager;
    public a_2 touchExplorationListener;

    public TextFieldEndLayout(Context context) {
        super(context);
        accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
