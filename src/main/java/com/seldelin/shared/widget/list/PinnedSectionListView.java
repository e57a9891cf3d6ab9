package com.seldelin.shared.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** A list view whose pinned section header is redrawn after its data changes. */
public class PinnedSectionListView extends ListView {

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Lays the list out again so the pinned section follows the current first visible item. */
    public void updatePinnedSection() {
        requestLayout();
        invalidate();
    }
}
