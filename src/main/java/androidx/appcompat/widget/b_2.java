package androidx.appcompat.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Drawables chosen by kind. Kind 1 draws the view held in b (a letter icon) over its bounds, so a
 * view can serve as an image's placeholder.
 */
public final class b_2 extends Drawable {
    public final int kind;
    public final Object b;

    public b_2(int kind, Object b) {
        this.kind = kind;
        this.b = b;
    }

    @Override
    public final void draw(Canvas canvas) {
        View view = (View) b;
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
        ((View) b).setAlpha(alpha / 255F);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
