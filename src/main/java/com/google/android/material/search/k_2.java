package com.google.android.material.search;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

import motion.Interpolation;

/**
 * Moves the corner radius from b to c by the animated fraction while the clip bounds stay at d.
 * For example, going from 0 to 28 at fraction 0.5 gives 14.
 */
public final class k_2 implements ValueAnimator.AnimatorUpdateListener {
    public final q_2 a;
    public final float b;
    public final float c;
    public final Rect d;

    public k_2(q_2 helper, float startCornerRadius, float endCornerRadius, Rect startBounds) {
        this.a = helper;
        this.b = startCornerRadius;
        this.c = endCornerRadius;
        this.d = startBounds;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        q_2 helper = this.a;
        helper.getClass();
        float fractionAnimated = valueAnimator.getAnimatedFraction();
        float radius = Interpolation.lerp(this.b, this.c, fractionAnimated);
        ClippableRoundedCornerLayout clippableRoundedCornerLayout = helper.c;
        clippableRoundedCornerLayout.getClass();
        clippableRoundedCornerLayout.updateClipBoundsAndCornerRadius(this.d.left, this.d.top, this.d.right, this.d.bottom, radius);
    }
}
