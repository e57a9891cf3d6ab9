/*
 * Window insets listener that sets a view's left and right margins to fixed base values plus the
 * current left and right insets, then passes the insets on unchanged.
 */
package com.google.android.material.search;

import android.view.View;
import android.view.ViewGroup;

import insets.WindowInsetsHolder;

import viewcompat.InsetsListener;

public final class MarginInsetsListener implements InsetsListener {
    public final int rightMargin;
    public final ViewGroup.MarginLayoutParams layoutParams;
    public final int leftMargin;

    public MarginInsetsListener(ViewGroup.MarginLayoutParams marginLayoutParams, int leftMargin, int rightMargin) {
        this.layoutParams = marginLayoutParams;
        this.leftMargin = leftMargin;
        this.rightMargin = rightMargin;
    }

    @Override
    public final WindowInsetsHolder applyWindowInsets(View view, WindowInsetsHolder insets) {
        ViewGroup.MarginLayoutParams params = this.layoutParams;
        // Adding to the stored base margin rather than the current one keeps repeated inset passes
        // from stacking; for example, base 16 with left inset 24 gives 40 every time.
        params.leftMargin = this.leftMargin + insets.leftInset();
        params.rightMargin = this.rightMargin + insets.rightInset();
        return insets;
    }
}
