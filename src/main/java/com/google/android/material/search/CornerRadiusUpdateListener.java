package com.google.android.material.search;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

import motion.Interpolation;

/**
 * Moves the corner radius from the start to the end radius by the animated fraction while the clip
 * bounds stay at the start bounds. For example, going from 0 to 28 at fraction 0.5 gives 14.
 */
public final class CornerRadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SearchViewAnimator searchViewAnimator;
    public final float startCornerRadius;
    public final float endCornerRadius;
    public final Rect startBounds;

    public CornerRadiusUpdateListener(SearchViewAnimator searchViewAnimator, float startCornerRadius, float endCornerRadius, Rect startBounds) {
        this.searchViewAnimator = searchViewAnimator;
        this.startCornerRadius = startCornerRadius;
        this.endCornerRadius = endCornerRadius;
        this.startBounds = startBounds;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        searchViewAnimator.getClass();
        float fractionAnimated = valueAnimator.getAnimatedFraction();
        float radius = Interpolation.lerp(this.startCornerRadius, this.endCornerRadius, fractionAnimated);
        ClippableRoundedCornerLayout clippableRoundedCornerLayout = searchViewAnimator.rootView;
        clippableRoundedCornerLayout.getClass();
        clippableRoundedCornerLayout.updateClipBoundsAndCornerRadius(this.startBounds.left, this.startBounds.top, this.startBounds.right, this.startBounds.bottom, radius);
    }
}
