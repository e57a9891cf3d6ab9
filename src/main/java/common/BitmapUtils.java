package common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import containers.KeyedCache;
import holders.BitmapHolder;

/** The app's one bitmap helper, with the in-memory favicon cache. */
public final class BitmapUtils {

    /** Favicons by page URL, up to 4 MiB. */
    public static final KeyedCache cache = new KeyedCache(4 * 1024 * 1024);

    private BitmapUtils() {
    }

    /** The drawable's own bitmap, or a new one drawn from it (then needsRecycle is set). */
    public static BitmapHolder drawableToBitmap(Drawable drawable) {
        BitmapHolder holder = new BitmapHolder();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            holder.value = ((BitmapDrawable) drawable).getBitmap();
            return holder;
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        holder.value = bitmap;
        holder.needsRecycle = true;
        return holder;
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
