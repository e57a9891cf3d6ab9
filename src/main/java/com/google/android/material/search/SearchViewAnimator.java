package com.google.android.material.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

/** Animates a search view in and out: its root layout, from the search bar. */
public final class SearchViewAnimator {
    public final SearchView searchView;
    public final ClippableRoundedCornerLayout rootView;
    public final SearchBar searchBar;

    public SearchViewAnimator(SearchView searchView, ClippableRoundedCornerLayout rootView, SearchBar searchBar) {
        this.searchView = searchView;
        this.rootView = rootView;
        this.searchBar = searchBar;
    }

    /** Fades the root layout in (show) or out. */
    public AnimatorSet getFadeAnimatorSet(boolean show) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(rootView, View.ALPHA, show ? 1f : 0f));
        return set;
    }

    /** Slides the root layout up into place (show) or down by its height. */
    public AnimatorSet getTranslateAnimatorSet(boolean show) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, show ? 0f : rootView.getHeight()));
        return set;
    }
}
