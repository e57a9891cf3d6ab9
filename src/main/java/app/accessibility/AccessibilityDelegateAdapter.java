package app.accessibility;

import android.view.View;

import r0.b_2;

/** A platform accessibility delegate that hands on to the compat delegate a. */
public class AccessibilityDelegateAdapter extends View.AccessibilityDelegate {
    public final b_2 a;

    public AccessibilityDelegateAdapter(b_2 compat) {
        this.a = compat;
    }
}
