/*
 * Root LinearLayout of the shared dialogs; it adds no behaviour of its own.
 */
package com.seldelin.shared.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Root layout of the shared dialogs.
 */
public class DialogLayout extends LinearLayout {
    public DialogLayout(Context context) {
        super(context);
    }

    /**
     * Used when the layout is inflated from XML.
     */
    public DialogLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
