package com.google.android.material.search;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import insets.InsetsController;
import insets.ViewSupport;

/**
 * c chooses the action: 0 focuses the edit text and shows the keyboard, 1 clears focus and hides
 * it, 2 calls k(), and any other value calls i().
 */
public final class e_2 implements Runnable {
    public final int c;
    public final SearchView g;

    public e_2(SearchView searchView, int type) {
        this.c = type;
        this.g = searchView;
    }

    @Override
    public final void run() {
        switch (this.c) {
            case 0:
                SearchView searchView = this.g;
                View editText = searchView.editText;
                if (editText.requestFocus()) {
                    editText.sendAccessibilityEvent(8);
                }
                // With E set, the insets controller is preferred; when there is no controller, or
                // E is clear, InputMethodManager shows the keyboard.
                if (searchView.isUseWindowInsetsController()) {
                    InsetsController controller = ViewSupport.getInsetsController(editText);
                    if (controller != null) {
                        controller.impl.showIme();
                    } else {
                        ((InputMethodManager) editText.getContext().getSystemService(InputMethodManager.class)).showSoftInput(editText, 1);
                    }
                } else {
                    ((InputMethodManager) editText.getContext().getSystemService(InputMethodManager.class)).showSoftInput(editText, 1);
                }
                return;
            case 1:
                SearchView searchView2 = this.g;
                View editText2 = searchView2.editText;
                editText2.clearFocus();
                if (searchView2.isUseWindowInsetsController()) {
                    InsetsController controller2 = ViewSupport.getInsetsController(editText2);
                    if (controller2 != null) {
                        controller2.impl.hideIme();
                        return;
                    }
                    InputMethodManager imm = (InputMethodManager) editText2.getContext().getSystemService(InputMethodManager.class);
                    // getSystemService can return null, and in that case hiding is skipped.
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
                        return;
                    }
                    return;
                }
                InputMethodManager imm2 = (InputMethodManager) editText2.getContext().getSystemService(InputMethodManager.class);
                if (imm2 != null) {
                    imm2.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
                    return;
                }
                return;
            case 2:
                this.g.show();
                return;
            default:
                this.g.requestFocusAndShowKeyboardIfNeeded();
                return;
        }
    }
}
