package cache;

import android.graphics.Bitmap;

import common.BitmapUtils;

/** Stores favicons by page URL in the app's in-memory image cache. */
public final class BitmapCache {

    private BitmapCache() {
    }

    public static void put(String url, Bitmap bitmap) {
        BitmapUtils.cache.put(url, bitmap);
    }
}
