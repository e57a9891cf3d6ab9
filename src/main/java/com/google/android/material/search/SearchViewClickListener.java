package com.google.android.material.search;

import android.view.View;

/**
 * kind chooses the action: 0 clears the text and calls requestFocusAndShowKeyboardIfNeeded(), 1
 * calls show(), and any other value calls hide() unless the view is hidden or hiding.
 */
public final class SearchViewClickListener implements View.OnClickListener {
    public final int kind;
    public final SearchView searchView;

    public SearchViewClickListener(SearchView searchView, int type) {
        this.kind = type;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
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
