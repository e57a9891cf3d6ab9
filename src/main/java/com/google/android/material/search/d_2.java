package com.google.android.material.search;

import android.view.View;

/**
 * c chooses the action: 0 clears the text and calls i(), 1 calls k(), and any other value calls
 * t.j() unless the view is hidden or hiding.
 */
public final class d_2 implements View.OnClickListener {
    public final int c;
    public final SearchView g;

    public d_2(SearchView searchView, int type) {
        this.c = type;
        this.g = searchView;
    }

    @Override
    public final void onClick(View view) {
        int type = this.c;
        SearchView searchView = this.g;
        switch (type) {
            case 0:
                searchView.editText.setText("");
                searchView.requestFocusAndShowKeyboardIfNeeded();
                return;
            case 1:
                searchView.show();
                return;
            default:
                // Nothing happens once the view is hidden or on its way to hidden.
                if (!searchView.getCurrentTransitionState().equals(SearchView.TransitionState.HIDDEN) && !searchView.getCurrentTransitionState().equals(SearchView.TransitionState.HIDING)) {
                    searchView.hide();
                    return;
                }
                return;
        }
    }
}
