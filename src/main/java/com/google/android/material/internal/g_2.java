package com.google.android.material.internal;

import android.graphics.Typeface;

/** Applies a loaded font. */
public interface g_2 {
    void w(Typeface typeface);
}
