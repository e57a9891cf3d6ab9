/*
 * Contract for caching rendered animation frames by frame index, passing Fresco CloseableReference
 * handles; the snapshot lookups return nullable references, so callers must handle a missing
 * frame.
 */
package app.framecache

import com.facebook.common.references.CloseableReference

/** Caches rendered frames of an animation by index. */
interface BitmapFrameCache {
    fun snapshot(): CloseableReference<*>?

    fun clear()

    fun takeSnapshot(): CloseableReference<*>?

    fun snapshotIfIndex(index: Int): CloseableReference<*>?

    fun onBitmapRemoved(index: Int, bitmapReference: CloseableReference<*>)

    fun isValidIndex(index: Int): Boolean

    fun setBitmapAt(index: Int, bitmapReference: CloseableReference<*>)
}
