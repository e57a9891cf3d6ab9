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
                View editText = searchView.o;
                if (editText.requestFocus()) {
                    editText.sendAccessibilityEvent(8);
                }
                // With E set, the insets controller is preferred; when there is no controller, or
                // E is clear, InputMethodManager shows the keyboard.
                if (searchView.E) {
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
                View editText2 = searchView2.o;
                editText2.clearFocus();
                // After the edit text gives up focus, y takes it when present.
                View view = searchView2.y;
                if (view != null) {
                    view.requestFocus();
                }
                if (searchView2.E) {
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
                this.g.k();
                return;
            default:
                this.g.i();
                return;
        }
    }
}
