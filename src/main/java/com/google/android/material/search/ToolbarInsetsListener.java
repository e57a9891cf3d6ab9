package com.google.android.material.search;

import android.view.View;

import com.google.android.material.internal.OnApplyWindowInsetsListener;
import com.google.android.material.internal.ViewUtils;

import insets.WindowInsetsHolder;

import viewcompat.InsetsListener;

public final class ToolbarInsetsListener implements OnApplyWindowInsetsListener, InsetsListener {
    public final SearchView searchView;

    public ToolbarInsetsListener(SearchView searchView) {
        this.searchView = searchView;
    }

    /**
     * Pads the toolbar by its initial padding plus the side insets. In RTL, start and end swap
     * sides, so start stays on the start edge; top and bottom get no inset. For example, LTR with
     * start=8 and a left inset of 10 gives a left padding of 18.
     */
    @Override
    public final WindowInsetsHolder onApplyWindowInsets(View view, WindowInsetsHolder insets, ViewUtils.RelativePadding initialPadding) {
        int leftPadding;
        int rightPadding;
        searchView.getClass();
        View toolbar = searchView.toolbar;
        boolean isRtl = ViewUtils.isLayoutRtl(toolbar);
        if (isRtl) {
            leftPadding = initialPadding.end;
        } else {
            leftPadding = initialPadding.start;
        }
        if (isRtl) {
            rightPadding = initialPadding.start;
        } else {
            rightPadding = initialPadding.end;
        }
        toolbar.setPadding(insets.leftInset() + leftPadding, initialPadding.top, insets.rightInset() + rightPadding, initialPadding.bottom);
        return insets;
    }

    @Override
    public final WindowInsetsHolder applyWindowInsets(View view, WindowInsetsHolder insets) {
        return insets;
    }
}
