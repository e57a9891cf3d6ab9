package com.google.android.material.search;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Marks the search view shown once its slide-in animation ends. */
public final class o_2 extends AnimatorListenerAdapter {
    public final q_2 a;

    public o_2(q_2 helper) {
        this.a = helper;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        a.c.setVisibility(0);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        a.a.setTransitionState(SearchView.TransitionState.SHOWN);
    }
}
