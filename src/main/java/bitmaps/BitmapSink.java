/*
 * Callback interface for code that receives a Bitmap.
 */
package bitmaps;

import android.graphics.Bitmap;

/** Takes bitmaps. */
public interface BitmapSink {
    void accept(Bitmap bitmap);
}
