package com.google.android.material.internal;

import android.view.View;

import insets.WindowInsetsHolder;

/** Told the insets a view receives, with the view's padding from before any insets. */
public interface OnApplyWindowInsetsListener {
    WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets, ViewUtils.RelativePadding initialPadding);
}
