/*
 * Runs one of four search view actions chosen by kind. The keyboard cases work on the view's
 * editText, and the others delegate to the SearchView. Showing and hiding the keyboard both choose
 * between the window insets controller and InputMethodManager using isUseWindowInsetsController(),
 * so a change to one path has to be matched on the other.
 */
package com.google.android.material.search;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import insets.InsetsController;
import insets.ViewSupport;

/**
 * kind chooses the action: 0 focuses the edit text and shows the keyboard, 1 clears focus and
 * hides it, 2 calls show(), and any other value calls requestFocusAndShowKeyboardIfNeeded().
 */
public final class SearchViewRunnable implements Runnable {
    public final int kind;
    public final SearchView searchView;

    public SearchViewRunnable(SearchView searchView, int type) {
        this.kind = type;
        this.searchView = searchView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                View editText = searchView.editText;
                // The accessibility event is sent only when requestFocus() succeeds, but the
                // keyboard request below runs either way.
                if (editText.requestFocus()) {
                    editText.sendAccessibilityEvent(8);
                }
                // With useWindowInsetsController set, the insets controller is preferred; when
                // there is no controller, or the flag is clear, InputMethodManager shows the
                // keyboard.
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
                View editText2 = searchView.editText;
                // Focus is cleared before the keyboard is hidden, using the same
                // controller-or-InputMethodManager choice that case 0 makes to show it.
                editText2.clearFocus();
                if (searchView.isUseWindowInsetsController()) {
                    InsetsController controller2 = ViewSupport.getInsetsController(editText2);
                    if (controller2 != null) {
                        controller2.impl.hideIme();
                        return;
                    }
                    // With no insets controller available, this falls back to InputMethodManager;
                    // if the service lookup gives null, nothing is hidden and the method just
                    // returns.
                    InputMethodManager imm = (InputMethodManager) editText2.getContext().getSystemService(InputMethodManager.class);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
                        return;
                    }
                    return;
                }
                // With useWindowInsetsController clear, InputMethodManager is used directly, with
                // the same null guard as the fallback above.
                InputMethodManager imm2 = (InputMethodManager) editText2.getContext().getSystemService(InputMethodManager.class);
                if (imm2 != null) {
                    imm2.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
                    return;
                }
                return;
            case 2:
                this.searchView.show();
                return;
            // Every kind other than 0, 1 or 2 ends here.
            default:
                this.searchView.requestFocusAndShowKeyboardIfNeeded();
                return;
        }
    }
}
