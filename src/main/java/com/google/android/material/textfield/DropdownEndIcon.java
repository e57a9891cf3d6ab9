package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * A dropdown end icon: showHideDropdown() shows or hides the dropdown; dropdownPopupDirty and
 * dropdownPopupActivatedAt record the last toggle.
 */
public final class DropdownEndIcon {
    public final AutoCompleteTextView autoCompleteTextView;
    public boolean dropdownPopupDirty;
    public long dropdownPopupActivatedAt;

    public DropdownEndIcon(AutoCompleteTextView textView) {
        this.autoCompleteTextView = textView;
    }

    public void showHideDropdown() {
        if (autoCompleteTextView.isPopupShowing()) {
            autoCompleteTextView.dismissDropDown();
        } else {
            autoCompleteTextView.requestFocus();
            autoCompleteTextView.showDropDown();
        }
    }
}
