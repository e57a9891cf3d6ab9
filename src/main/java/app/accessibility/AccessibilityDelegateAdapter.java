package app.accessibility;

import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;

/** A platform accessibility delegate that hands on to the compat delegate. */
public class AccessibilityDelegateAdapter extends View.AccessibilityDelegate {
    public final AccessibilityDelegateCompat compat;

    public AccessibilityDelegateAdapter(AccessibilityDelegateCompat compat) {
        this.compat = compat;
    }
}
