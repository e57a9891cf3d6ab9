package com.seldelin.shared.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * Layout around an EditText whose back-space button deletes the selection or the character
 * before the cursor.
 */
public class BackSpaceEditTextLayout extends FrameLayout {
    public EditText editText;
    /** Repeats the back-space while its button is held; dropped when there is no edit text. */
    public java.util.concurrent.ExecutorService executor;

    public BackSpaceEditTextLayout(Context context) {
        super(context);
    }

    public BackSpaceEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
