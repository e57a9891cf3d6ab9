/*
 * Used by the show runnable's translate path, which shifts the root layout down by its height
 * before starting the animation this listener watches.
 */
package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Marks the search view shown once its slide-in animation ends. */
public final class SlideInListener extends AnimatorListenerAdapter {
    public final SearchViewAnimator searchViewAnimator;

    public SlideInListener(SearchViewAnimator searchViewAnimator) {
        this.searchViewAnimator = searchViewAnimator;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The layout becomes visible only when the animation starts, so it first appears at the
        // shifted-down offset.
        searchViewAnimator.rootView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        searchViewAnimator.searchView.setTransitionState(SearchView.TransitionState.SHOWN);
    }
}
