package com.seldelin.shared.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows the favicon of the page in the browser's URL bar.
 */
public class FaviconView extends ImageView {
    public FaviconView(Context context) {
        super(context);
    }

    public FaviconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
