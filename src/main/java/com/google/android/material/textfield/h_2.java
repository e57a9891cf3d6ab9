package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/** A dropdown end icon: u() shows or hides the dropdown; m and o record the last toggle. */
public final class h_2 {
    public final AutoCompleteTextView h;
    public boolean m;
    public long o;

    public h_2(AutoCompleteTextView textView) {
        this.h = textView;
    }

    public void u() {
        if (h.isPopupShowing()) {
            h.dismissDropDown();
        } else {
            h.requestFocus();
            h.showDropDown();
        }
    }
}
