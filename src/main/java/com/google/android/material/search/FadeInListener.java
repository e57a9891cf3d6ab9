/*
 * Listener for the search view's show animation: at the start it makes the root layout visible and
 * hides the search bar's center view, and at the end it may focus the search field before setting
 * the view's state to SHOWN.
 */
package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class FadeInListener extends AnimatorListenerAdapter {
    public final SearchViewAnimator searchViewAnimator;

    public FadeInListener(SearchViewAnimator searchViewAnimator) {
        this.searchViewAnimator = searchViewAnimator;
    }

    /**
     * Calls requestFocusAndShowKeyboardIfNeeded() only when isAdjustNothingSoftInputMode() is
     * false, then always marks the search view SHOWN.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        if (!searchViewAnimator.searchView.isAdjustNothingSoftInputMode()) {
            searchViewAnimator.searchView.requestFocusAndShowKeyboardIfNeeded();
        }
        searchViewAnimator.searchView.setTransitionState(SearchView.TransitionState.SHOWN);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // The root layout is made visible first, so that the animated frames of the fade are
        // drawn.
        searchViewAnimator.rootView.setVisibility(View.VISIBLE);
        View centerView = searchViewAnimator.searchBar.getCenterView();
        // A search bar without a center view has nothing to hide.
        if (centerView != null) {
            centerView.setAlpha(0.0f);
        }
    }
}
