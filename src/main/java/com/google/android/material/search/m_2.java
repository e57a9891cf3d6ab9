package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class m_2 extends AnimatorListenerAdapter {
    public final q_2 a;

    public m_2(q_2 helper) {
        this.a = helper;
    }

    /**
     * Calls i() only when g() is false, then always marks the search view SHOWN.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        q_2 helper = this.a;
        if (!helper.a.isAdjustNothingSoftInputMode()) {
            helper.a.requestFocusAndShowKeyboardIfNeeded();
        }
        helper.a.setTransitionState(SearchView.TransitionState.SHOWN);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // When the animation starts, the view becomes visible and the center view, if any, becomes
        // fully transparent.
        q_2 helper = this.a;
        helper.c.setVisibility(0);
        View centerView = helper.o.getCenterView();
        if (centerView != null) {
            centerView.setAlpha(0.0f);
        }
    }
}
