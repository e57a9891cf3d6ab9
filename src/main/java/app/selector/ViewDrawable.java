package app.selector;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drawables chosen by kind. Kind 1 draws the view it holds (a letter icon) over its bounds, so a
 * view can serve as an image's placeholder.
 */
public final class ViewDrawable extends Drawable {
    public final int kind;
    public final View view;

    public ViewDrawable(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect bounds = getBounds();
        view.measure(View.MeasureSpec.makeMeasureSpec(bounds.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bounds.height(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, bounds.width(), bounds.height());
        int count = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        view.draw(canvas);
        canvas.restoreToCount(count);
    }

    @Override
    public final void setAlpha(int alpha) {
        view.setAlpha(alpha / 255F);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
