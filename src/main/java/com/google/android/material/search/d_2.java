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
                searchView.o.setText("");
                searchView.i();
                return;
            case 1:
                int unusedValue = SearchView.I;
                searchView.k();
                return;
            default:
                int unusedState = SearchView.I;
                // Nothing happens once the view is hidden or on its way to hidden.
                if (!searchView.G.equals(SearchView.TransitionState.HIDDEN) && !searchView.G.equals(SearchView.TransitionState.HIDING)) {
                    searchView.t.j();
                    return;
                }
                return;
        }
    }
}
