package com.google.android.material.search;

import android.animation.AnimatorSet;
import android.view.View;

public final class l_2 implements Runnable {
    public final int c;
    public final q_2 g;

    public l_2(q_2 helper, int type) {
        this.c = type;
        this.g = helper;
    }

    @Override
    public final void run() {
        switch (this.c) {
            case 0:
                q_2 helper = this.g;
                // The listener is added before start() so that its onAnimationStart runs.
                AnimatorSet animatorSet = helper.d(true);
                animatorSet.addListener(new m_2(helper));
                animatorSet.start();
                return;
            default:
                q_2 helper2 = this.g;
                View view = helper2.c;
                // The view is pushed down by its full height before the h(true) animation starts,
                // so the animation begins from that offset.
                view.setTranslationY(view.getHeight());
                AnimatorSet animatorSet2 = helper2.h(true);
                animatorSet2.addListener(new o_2(helper2));
                animatorSet2.start();
                return;
        }
    }
}
