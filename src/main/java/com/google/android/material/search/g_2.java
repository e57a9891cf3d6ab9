package com.google.android.material.search;

import android.view.View;

import com.google.android.material.internal.h0_2;
import com.google.android.material.internal.k0_2;
import com.google.android.material.internal.l0;

import insets.WindowInsetsHolder;

import viewcompat.InsetsListener;

public final class g_2 implements k0_2, InsetsListener {
    public final SearchView c;

    public g_2(SearchView searchView) {
        this.c = searchView;
    }

    /**
     * Pads view l by its initial padding plus the side insets. In RTL, a and c swap sides, so a
     * stays on the start edge; top b and bottom d get no inset. For example, LTR with a=8 and a
     * left inset of 10 gives a left padding of 18.
     */
    @Override
    public final WindowInsetsHolder h(View view, WindowInsetsHolder insets, l0 initialPadding) {
        int leftPadding;
        int rightPadding;
        SearchView searchView = this.c;
        searchView.getClass();
        View view2 = searchView.toolbar;
        boolean isRtl = h0_2.i(view2);
        if (isRtl) {
            leftPadding = initialPadding.c;
        } else {
            leftPadding = initialPadding.a;
        }
        if (isRtl) {
            rightPadding = initialPadding.a;
        } else {
            rightPadding = initialPadding.c;
        }
        view2.setPadding(insets.leftInset() + leftPadding, initialPadding.b, insets.rightInset() + rightPadding, initialPadding.d);
        return insets;
    }

    @Override
    public final WindowInsetsHolder applyWindowInsets(View view, WindowInsetsHolder insets) {
        return insets;
    }
}
