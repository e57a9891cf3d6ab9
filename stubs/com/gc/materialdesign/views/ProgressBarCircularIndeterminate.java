// Stand-in for MaterialDesignLibrary's ProgressBarCircularIndeterminate (com.gc.materialdesign, not
// served): a plain indeterminate circular progress view that shows while it is visible.
package com.gc.materialdesign.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ProgressBarCircularIndeterminate extends ProgressBar {
    public ProgressBarCircularIndeterminate(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
