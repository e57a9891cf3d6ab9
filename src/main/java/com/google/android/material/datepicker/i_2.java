package com.google.android.material.datepicker;

import android.view.View;

import com.seldelin.web.fragments.WebBrowserFragmentNew;

/**
 * Focus listener. Kind 3: the browser's URL bar gained or lost focus, so the toolbars are laid
 * out again (they hide while the bar has focus).
 */
public final class i_2 implements View.OnFocusChangeListener {
    public final int c;
    public final Object g;

    public i_2(int type, Object target) {
        this.c = type;
        this.g = target;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        ((WebBrowserFragmentNew) g).updateLayoutForOrientation();
    }
}
