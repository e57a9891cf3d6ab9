package com.seldelin.shared.widget;

import android.widget.EditText;

/** Kind 1: puts the text left after a back-space into the layout's edit text, with the cursor. */
public final class BackSpaceTextUpdate implements Runnable {
    public final int cursor;
    public final int kind;
    public final BackSpaceEditTextLayout layout;
    public final String text;

    public BackSpaceTextUpdate(int cursor, int kind, BackSpaceEditTextLayout layout, String text) {
        this.cursor = cursor;
        this.kind = kind;
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void run() {
        EditText editText = layout.editText;
        if (editText != null) {
            editText.setText(text);
            editText.setSelection(Math.min(cursor, text.length()));
        }
    }
}
