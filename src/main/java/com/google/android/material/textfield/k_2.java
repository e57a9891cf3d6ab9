package com.google.android.material.textfield;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;
import android.widget.LinearLayout;

import com.google.android.material.search.a_2;

/** The end layout of a text field: its accessibility manager y and touch-exploration listener z. */
public class k_2 extends LinearLayout {
    public AccessibilityManager y;
    public a_2 z;

    public k_2(Context context) {
        super(context);
        y = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
    }
}
