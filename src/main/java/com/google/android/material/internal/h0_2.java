package com.google.android.material.internal;

import android.view.View;

public final class h0_2 {
    private h0_2() {
    }

    public static boolean i(View view) {
        return ViewUtils.isLayoutRtl(view);
    }
}
