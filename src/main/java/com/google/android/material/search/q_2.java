package com.google.android.material.search;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

/** Animates a search view (a) in and out: its root layout c, from the search bar o. */
public final class q_2 {
    public final SearchView a;
    public final ClippableRoundedCornerLayout c;
    public final SearchBar o;

    public q_2(SearchView searchView, ClippableRoundedCornerLayout rootView, SearchBar searchBar) {
        this.a = searchView;
        this.c = rootView;
        this.o = searchBar;
    }

    /** Fades the root layout in (show) or out. */
    public AnimatorSet d(boolean show) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(c, View.ALPHA, show ? 1f : 0f));
        return set;
    }

    /** Slides the root layout up into place (show) or down by its height. */
    public AnimatorSet h(boolean show) {
        AnimatorSet set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(c, View.TRANSLATION_Y, show ? 0f : c.getHeight()));
        return set;
    }
}
