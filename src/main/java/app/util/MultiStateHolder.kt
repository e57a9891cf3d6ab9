/*
 * One mutable pair, an object value and an int, serves several unrelated roles, and the
 * constructor used decides which one applies. As a single-frame bitmap cache, value holds a
 * CloseableReference and intValue its frame index, with the cache methods synchronized on this
 * object. As a library loader, value is an array of loaders and intValue the next one to try; in
 * copyStream they are a buffer pool and buffer size; as a bottom-sheet command, a behavior and
 * target state. The pair can also record base APK paths in a fixed ring, and the XML constructor
 * parses a StateSet into groups that findStateIndex queries.
 */
package app.util

import android.content.Context
import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import android.graphics.Bitmap
import android.util.SparseArray
import android.util.Xml
import android.view.View
import app.bytepool.BufferPool
import app.bytepool.GenericBufferPool
import app.checks.Checks
import app.framecache.BitmapFrameCache
import app.recovery.LibraryLoader
import com.facebook.common.references.CloseableReference
import app.viewcommand.BottomSheetExpandCommand
import com.facebook.soloader.SoSource
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Collections
import org.xmlpull.v1.XmlPullParserException

class MultiStateHolder : BitmapFrameCache, LibraryLoader, BottomSheetExpandCommand {
    // Shared by every use of this class; what it holds depends on the constructor.
    @JvmField
    var value: Any? = null

    /**
     * Paired with value: a frame index, loader cursor, buffer size, sheet state, path count or
     * default state id, depending on the constructor; release() sets it to -1.
     */
    @JvmField
    var intValue: Int = 0

    constructor(value: Any?) {
        this.value = value
        this.intValue = 0
    }

    constructor(result: ConnectionResult, index: Int) {
        Checks.checkNotNull(result)
        this.value = result
        this.intValue = index
    }

    /**
     * kind 5 gives a one-element list holding null with intValue 1; any other kind gives a
     * five-slot String array with count 0, the layout recordBaseApkPath and appendRecordedPaths
     * cast to.
     */
    constructor(kind: Int) {
        when (kind) {
            5 -> {
                this.intValue = 1
                this.value = Collections.singletonList<Any?>(null)
            }
            else -> {
                this.value = arrayOfNulls<String>(5)
                this.intValue = 0
            }
        }
    }

    // Reads a StateSet element: its default state and its State / Variant children.
    constructor(context: Context, parser: XmlResourceParser) {
        // Starts at -1 and becomes the defaultState resource id only if that attribute is present.
        this.intValue = -1
        this.value = SparseArray<StateGroup?>()
        val array: TypedArray = context.obtainStyledAttributes(Xml.asAttributeSet(parser), Styleable.StateSet)
        val indexCount = array.indexCount
        for (i in 0 until indexCount) {
            val index = array.getIndex(i)
            if (index == Styleable.StateSet_defaultState) {
                this.intValue = array.getResourceId(index, this.intValue)
            }
        }
        array.recycle()
        // Parse or read errors end the loop silently, keeping whatever groups were stored before
        // the error.
        try {
            var eventType = parser.eventType
            var group: StateGroup? = null
            // Event types follow XmlPullParser: 1 is END_DOCUMENT, 2 START_TAG, 3 END_TAG; reading
            // stops at the document end or the closing StateSet tag.
            while (eventType != 1) {
                if (eventType != 2) {
                    if (eventType == 3 && "StateSet" == parser.name) {
                        break
                    }
                } else {
                    var tag = 1
                    when (parser.name) {
                        "State" -> tag = 2
                        "LayoutDescription" -> tag = 0
                        "StateSet" -> {}
                        "Variant" -> tag = 3
                        else -> tag = -1
                    }
                    // Only State and Variant do work: a State starts a group keyed by its id,
                    // replacing any earlier group with that id, and each later Variant joins the
                    // latest group; a Variant before any State is parsed and dropped.
                    if (tag != 2) {
                        if (tag == 3) {
                            val variant = StateVariant(context, parser)
                            if (group != null) {
                                group.variants.add(variant)
                            }
                        }
                    } else {
                        group = StateGroup(context, parser)
                        (this.value as SparseArray<StateGroup?>).put(group.id, group)
                    }
                }
                eventType = parser.next()
            }
        } catch (e: XmlPullParserException) {
        } catch (e: IOException) {
        }
    }

    constructor(behavior: BottomSheetBehavior<*>, state: Int) {
        this.value = behavior
        this.intValue = state
    }

    constructor()

    @Synchronized
    override fun snapshot(): CloseableReference<*>? {
        // Returns a new reference to the cached frame, or null when none is held or it is no
        // longer valid; the cached reference stays with this object.
        return CloseableReference.cloneOrNull(this.value as CloseableReference<*>?)
    }

    @Synchronized
    fun release() {
        // After this, isValidIndex and snapshotIfIndex fail for every index until setBitmapAt
        // stores a frame again.
        CloseableReference.closeSafely(this.value as CloseableReference<*>?)
        this.value = null
        this.intValue = -1
    }

    @Throws(IOException::class)
    fun copyStream(input: InputStream, output: OutputStream) {
        val pool: BufferPool = this.value as GenericBufferPool
        val size: Int = this.intValue
        // One buffer for intValue bytes is borrowed for the whole copy and handed back in finally,
        // even when a read or write throws.
        val localBuffer = pool.get(size) as ByteArray

        try {
            while (true) {
                // Reads up to size bytes per pass and writes exactly the count read, until read
                // returns -1 at end of input.
                val read: Int = input.read(localBuffer, 0, size)
                if (read == -1) {
                    return
                }
                output.write(localBuffer, 0, read)
            }
        } finally {
            pool.release(localBuffer)
        }
    }

    @Synchronized
    override fun clear() {
        release()
    }

    override fun tryLoadNextLibrary(error: UnsatisfiedLinkError?,
                                    sources: Array<SoSource?>?
    ): Boolean {
        var index: Int
        var loaders: Array<LibraryLoader>
        do {
            // The cursor advances before each loader is called, so a loader that returned false is
            // not retried on a later call. Example: with intValue 0, loader 0 fails and loader 1
            // succeeds, leaving intValue at 2 and returning true; once the cursor reaches 6, every
            // call returns false.
            index = this.intValue
            loaders = this.value as Array<LibraryLoader>
            if (index >= 6) {
                return false
            }
            this.intValue = index + 1
        } while (!loaders[index].tryLoadNextLibrary(error, sources))
        return true
    }

    @Synchronized
    override fun takeSnapshot(): CloseableReference<*>? {
        try {
            // The clone is taken before finally calls release(), so the caller gets its own
            // reference while the cached one is closed and the index reset.
            return CloseableReference.cloneOrNull(this.value as CloseableReference<*>?)
        } finally {
            release()
        }
    }

    @Synchronized
    override fun snapshotIfIndex(index: Int): CloseableReference<*>? {
        // A copy is returned only when the cached frame has exactly this index.
        if (this.intValue == index) {
            return CloseableReference.cloneOrNull(this.value as CloseableReference<*>?)
        }
        return null
    }

    /**
     * The view is ignored; the stored behavior is moved to the stored state.
     */
    override fun expandBottomSheet(view: View): Boolean {
        (this.value as BottomSheetBehavior<*>).setState(this.intValue)
        return true
    }

    override fun onBitmapRemoved(index: Int, bitmapReference: CloseableReference<*>) {
    }

    @Synchronized
    override fun isValidIndex(index: Int): Boolean {
        // True only for the cached index and only while its reference is still open.
        return index == this.intValue && CloseableReference.isValid(this.value as CloseableReference<*>?)
    }

    @Synchronized
    override fun setBitmapAt(index: Int, bitmapReference: CloseableReference<*>) {
        // When the new reference wraps the same bitmap as the cached one, the stored index is also
        // kept, even if index differs.
        if ((this.value as CloseableReference<*>?) != null) {
            val current = this.value as CloseableReference<*>?
            if (bitmapReference.get() == (current?.get() as Bitmap?)) {
                // optimization - don't need to set anything.
                return
            }
        }
        // dispose of the previous copy before updating state
        CloseableReference.closeSafely(this.value as CloseableReference<*>?)
        // A clone is stored, so the caller keeps ownership of the reference it passed in.
        this.value = CloseableReference.cloneOrNull(bitmapReference)
        this.intValue = index
    }

    // Stores the path in a ring of recorded paths; returns false when it is already there.
    @Synchronized
    fun recordBaseApkPath(path: String): Boolean {
        // A match in any slot returns false before the count or ring changes.
        val paths = this.value as Array<String?>
        for (recorded in paths) {
            if (path == recorded) {
                return false
            }
        }
        // The builder gets the current count and recent paths before the new path is stored.
        appendRecordedPaths(StringBuilder("Recording new base apk path: ").append(path).append("\n"))
        val recordedPaths = this.value as Array<String?>
        val count = this.intValue
        // count keeps growing while the slot wraps: with five slots, the sixth path (count 5)
        // overwrites slot 0, the oldest entry.
        recordedPaths[count % recordedPaths.size] = path
        this.intValue = count + 1
        return true
    }

    @Synchronized
    fun appendRecordedPaths(builder: StringBuilder) {
        builder.append("Previously recorded ")
                .append(this.intValue)
                .append(" base apk paths.")

        if (this.intValue > 0) {
            builder.append(" Most recent ones:")
        }

        val recordedPaths = this.value as Array<String?>
        for (i in recordedPaths.indices) {
            // Walks back from the newest entry: with intValue 7 and five slots, i from 0 to 4
            // gives indices 6 down to 2, read from slots 1, 0, 4, 3, 2; negative indices are
            // skipped while fewer paths than slots exist.
            val index: Int = this.intValue - i - 1
            if (index >= 0) {
                // Existence is checked on disk at the time of listing, not when the path was
                // recorded.
                val path = recordedPaths[index % recordedPaths.size]
                builder.append("\n")
                        .append(path)
                        .append(" (")
                        .append(if (File(path).exists()) "exists" else "does not exist")
                        .append(")")
            }
        }
    }

    /**
     * 返回列表中第一个与给定宽高匹配的变体的索引，找不到匹配项则返回-1
     */
    private fun match(variants: ArrayList<StateVariant?>, width: Float, height: Float): Int {
        // The first variant that matches wins, so list order decides between overlapping variants.
        for (i in variants.indices) {
            val variant = variants[i]

            if (variant!!.matches(width, height)) {
                return i
            }
        }

        return -1
    }

    /**
     * 返回给定状态的约束ID（宽高均按-1匹配变体），找不到状态时返回-1
     */
    fun findStateIndex(viewId: Int): Int {
        // Variants are always matched with -1 as both width and height.
        val size = -1f
        val list: SparseArray<StateGroup?> = this.value as SparseArray<StateGroup?>

        // With viewId -1 the group at valueAt(0), the lowest key, is used; if no variant matches,
        // -1 is returned, otherwise that variant's constraintId.
        if (-1 == viewId) {
            val group: StateGroup?
            if (viewId == -1) {
                group = list.valueAt(0)
            } else {
                group = list[-1]
            }

            if (group != null) {
                val variantIndex: Int = this.match(group.variants, size, size)
                if (-1 == variantIndex) {
                    return -1
                }
                if (variantIndex == -1) {
                    return group.constraintId
                }
                return group.variants[variantIndex].constraintId
            }
        } else {
            // Any other id looks up its own group: an unmatched size falls back to the group's
            // constraintId, and a missing group returns -1.
            val group: StateGroup? = list[viewId]

            if (group != null) {
                val variantIndex: Int = this.match(group.variants, size, size)
                if (variantIndex == -1) {
                    return group.constraintId
                }
                return group.variants[variantIndex].constraintId
            }
        }
        return -1
    }
}
