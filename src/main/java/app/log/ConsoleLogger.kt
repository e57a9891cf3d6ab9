/*
 * Prints log messages and throwables to standard output, with the level in brackets. It also
 * supplies a lazily created shared instance. A static helper trades a reference to a static bitmap
 * image for a clone of its underlying bitmap reference.
 */
package app.log

import app.common.Marker
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.image.CloseableStaticBitmap
import java.util.logging.Level

/**
 * Very simple logger that logs to stdout.
 */
class ConsoleLogger(@JvmField val variant: Int) : Logger, Marker {
    /**
     * Returns false for every input, whatever the text.
     */
    fun isLoggable(text: CharSequence): Boolean {
        return false
    }

    override fun logMessage(level: Level, msg: String) {
        println("[$level] $msg")
    }

    override fun logThrowable(level: Level, msg: String, tr: Throwable) {
        println("[$level] $msg")
        // The trace goes to System.out rather than stderr, so it follows the message in the same
        // stream.
        tr.printStackTrace(System.out)
    }

    override fun toString(): String {
        return when (variant) {
            // Only variant 4 prints "<NULL>"; every other value falls back to the default Object
            // string.
            4 -> "<NULL>"
            else -> super.toString()
        }
    }

    companion object {
        var instance: ConsoleLogger? = null
            /**
             * The first read creates ConsoleLogger(0), and locking stops concurrent readers from
             * creating two instances. Assigning null makes the next read create a fresh one.
             */
            @Synchronized get() {
                if (field == null) {
                    field = ConsoleLogger(0)
                }
                return field
            }

        @JvmStatic
        fun cloneBitmap(requestedBitmaps: CloseableReference<*>?): CloseableReference<*>? {
            val newBitmap: CloseableReference<*>?
            val referencedBitmap: CloseableStaticBitmap
            // Any throwable from the checks or the copy hands requestedBitmaps to closeSafely and is
            // rethrown; close() below runs only on success.
            try {
                // An invalid reference, or one holding anything but a CloseableStaticBitmap, is
                // closed and null is returned. The caller's reference is therefore consumed on
                // every path.
                if (!CloseableReference.isValid(requestedBitmaps)
                    || requestedBitmaps!!.get() !is CloseableStaticBitmap
                ) {
                    CloseableReference.closeSafely(requestedBitmaps)
                    return null
                }

                referencedBitmap = requestedBitmaps.get() as CloseableStaticBitmap
                // The clone is taken while holding the image object's monitor.
                newBitmap = synchronized(referencedBitmap) {
                    referencedBitmap.cloneUnderlyingBitmapReference()
                }
            } catch (e: Throwable) {
                CloseableReference.closeSafely(requestedBitmaps)
                throw e
            }
            // The input is closed only after the clone exists, and the returned clone is a
            // separate reference for the caller to close.
            requestedBitmaps.close()
            return newBitmap
        }
    }
}
