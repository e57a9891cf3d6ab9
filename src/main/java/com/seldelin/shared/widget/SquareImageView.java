package com.seldelin.shared.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that keeps itself square: its height follows its measured width. */
public class SquareImageView extends ImageView {

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
