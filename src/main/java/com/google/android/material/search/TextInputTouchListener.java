package com.google.android.material.search;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.DropdownEndIcon;
import com.seldelin.shared.widget.ClearableEditTextLayout;

public final class TextInputTouchListener implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TextInputTouchListener(int type, Object target) {
        this.kind = type;
        this.target = target;
    }

    /**
     * Every branch except the last returns false, so the touch still reaches the view's own
     * handling; the last branch consumes it.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        TextView textView;
        switch (this.kind) {
            case 0:
                SearchView searchView = (SearchView) this.target;
                if (searchView.isAdjustNothingSoftInputMode()) {
                    searchView.clearFocusAndHideKeyboard();
                }
                return false;
            case 1:
                // Acts only on ACTION_UP.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    DropdownEndIcon endIcon = (DropdownEndIcon) this.target;
                    long sinceActivation = System.currentTimeMillis() - endIcon.dropdownPopupActivatedAt;
                    // The dirty flag is cleared if more than 300 ms have passed since the last
                    // activation, or if the clock went backwards. showHideDropdown() then runs,
                    // and the flag is set again with the time restamped. For example, taps 200 ms
                    // apart keep the flag true going into showHideDropdown().
                    if (sinceActivation < 0 || sinceActivation > 300) {
                        endIcon.dropdownPopupDirty = false;
                    }
                    endIcon.showHideDropdown();
                    endIcon.dropdownPopupDirty = true;
                    endIcon.dropdownPopupActivatedAt = System.currentTimeMillis();
                }
                return false;
            default:
                final ClearableEditTextLayout clearableEditTextLayout = (ClearableEditTextLayout) this.target;
                clearableEditTextLayout.getClass();
                // The text is cleared on ACTION_DOWN, and returning true consumes the whole
                // gesture.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && (textView = clearableEditTextLayout.textView) != null) {
                    textView.setText("");
                }
                return true;
        }
    }
}
