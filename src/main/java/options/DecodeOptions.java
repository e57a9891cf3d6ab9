package options;

import android.graphics.Bitmap;

/** How to decode: the bitmap config to decode into. */
public final class DecodeOptions {
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
}
