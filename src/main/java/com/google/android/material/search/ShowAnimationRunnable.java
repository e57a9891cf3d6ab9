/*
 * Runs the search view's show animation, chosen by kind: kind 0 fades the view in, and any other
 * kind slides it up from below. Each branch gets an animator set from the shared
 * SearchViewAnimator, attaches a listener, and starts it.
 */
package com.google.android.material.search;

import android.animation.AnimatorSet;
import android.view.View;

public final class ShowAnimationRunnable implements Runnable {
    public final int kind;
    public final SearchViewAnimator searchViewAnimator;

    public ShowAnimationRunnable(SearchViewAnimator searchViewAnimator, int type) {
        this.kind = type;
        this.searchViewAnimator = searchViewAnimator;
    }

    @Override
    public final void run() {
        // Only 0 selects the fade; every other value, such as 1, takes the slide branch.
        switch (this.kind) {
            case 0:
                AnimatorSet animatorSet = searchViewAnimator.getFadeAnimatorSet(true);
                // The listener is attached before start() so that it also receives the start
                // callback.
                animatorSet.addListener(new FadeInListener(searchViewAnimator));
                animatorSet.start();
                return;
            default:
                View view = searchViewAnimator.rootView;
                // The view is pushed down by its full height before the translate animation
                // starts, so the animation begins from that offset.
                view.setTranslationY(view.getHeight());
                AnimatorSet animatorSet2 = searchViewAnimator.getTranslateAnimatorSet(true);
                animatorSet2.addListener(new SlideInListener(searchViewAnimator));
                animatorSet2.start();
                return;
        }
    }
}
