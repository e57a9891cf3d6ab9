package com.google.android.material.search;

import android.view.View;
import android.view.ViewGroup;

import insets.WindowInsetsHolder;

import viewcompat.InsetsListener;

/**
 * Keeps the left and right margins at their base values plus the current insets. For example, a
 * base of 16 with a 24 px left inset gives a leftMargin of 40.
 */
public final class f implements InsetsListener {
    public final int h;
    public final ViewGroup.MarginLayoutParams c;
    public final int g;

    public f(ViewGroup.MarginLayoutParams marginLayoutParams, int startMargin, int endMargin) {
        this.c = marginLayoutParams;
        this.g = startMargin;
        this.h = endMargin;
    }

    @Override
    public final WindowInsetsHolder applyWindowInsets(View view, WindowInsetsHolder insets) {
        ViewGroup.MarginLayoutParams params2 = this.c;
        params2.leftMargin = this.g + insets.leftInset();
        params2.rightMargin = this.h + insets.rightInset();
        return insets;
    }
}
