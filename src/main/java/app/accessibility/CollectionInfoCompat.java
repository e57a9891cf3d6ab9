/*
 * Wraps any object in the final info field; obtain builds a platform CollectionInfo from row
 * count, column count and selection mode, while the no-argument constructor stores a plain new
 * Object.
 */
package app.accessibility;

import android.os.Handler;
import android.os.Looper;
import android.view.accessibility.AccessibilityNodeInfo;

import app.handlers.HandlerCallback;

public final class CollectionInfoCompat {
    public static CollectionInfoCompat instance;
    public final Object info;

    public CollectionInfoCompat(Object info) {
        this.info = info;
    }

    public static CollectionInfoCompat obtain(int rowCount, int columnCount, int selectionMode) {
        // Passes false as the hierarchical flag, so callers of obtain cannot ask for a
        // hierarchical collection.
        AccessibilityNodeInfo.CollectionInfo collectionInfo = AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode);
        return new CollectionInfoCompat(collectionInfo);
    }

    public CollectionInfoCompat() {
        this.info = new Object();
        new Handler(Looper.getMainLooper(), new HandlerCallback(this));
    }
}
