/*
 * Wires its children after inflation: the EditText child gets this layout as its focus listener,
 * and every other child gets the clearing touch listener. onFocusChange records the latest state
 * in focused, which getFocusFromFocusChangeListener returns, then passes the event to the external
 * listener when one is set.
 */
package com.seldelin.shared.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.search.TextInputTouchListener;

/**
 * Layout around an EditText and its clear button. It tracks the EditText's focus itself and hands
 * each focus change on to the external listener.
 */
public class ClearableEditTextLayout extends RelativeLayout implements View.OnFocusChangeListener {
    public TextView textView;
    public boolean focused;
    public View.OnFocusChangeListener externalFocusChangeListener;

    public ClearableEditTextLayout(Context context) {
        super(context);
    }

    public ClearableEditTextLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs once the inflated children exist. If several children are EditTexts, textView ends
        // up as the last of them.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof EditText) {
                textView = (TextView) child;
                textView.setOnFocusChangeListener(this);
            } else {
                // The clear button: a touch clears the text.
                child.setOnTouchListener(new TextInputTouchListener(2, this));
            }
        }
    }

    /**
     * Reflects the last focus event seen; false before any.
     */
    public boolean getFocusFromFocusChangeListener() {
        return focused;
    }

    public void setExternalFocusChangeListener(View.OnFocusChangeListener listener) {
        externalFocusChangeListener = listener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Stored before forwarding, so the external listener already sees the new value through
        // getFocusFromFocusChangeListener.
        focused = hasFocus;
        if (externalFocusChangeListener != null) {
            externalFocusChangeListener.onFocusChange(view, hasFocus);
        }
    }
}
