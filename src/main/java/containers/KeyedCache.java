package containers;

import android.graphics.Bitmap;
import android.util.LruCache;

/** An in-memory bitmap cache by key (a page URL), bounded by the bitmaps' byte size. */
public class KeyedCache extends LruCache<String, Bitmap> {

    public KeyedCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }

    public void clear() {
        evictAll();
    }
}
