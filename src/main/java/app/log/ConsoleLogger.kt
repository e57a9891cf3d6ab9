package app.log

import a6.d_2
import a6.e_2
import app.common.Marker
import j4.b_2
import java.util.logging.Level

/**
 * Very simple logger that logs to stdout.
 */
class ConsoleLogger(@JvmField val variant: Int) : Logger, Marker {
    /**
     * Always answers false, whatever text is passed.
     */
    fun isLoggable(text: CharSequence): Boolean {
        return false
    }

    override fun logMessage(level: Level, msg: String) {
        println("[$level] $msg")
    }

    override fun logThrowable(level: Level, msg: String, tr: Throwable) {
        println("[$level] $msg")
        // The trace goes to stdout too, so it prints right after its message line.
        tr.printStackTrace(System.out)
    }

    override fun toString(): String {
        return when (variant) {
            // Only variant 4 prints as "<NULL>"; every other variant uses the default object text.
            4 -> "<NULL>"
            else -> super.toString()
        }
    }

    companion object {
        var instance: ConsoleLogger? = null
            /**
             * The getter is synchronized, so concurrent first reads create one shared instance,
             * built with variant 0.
             */
            @Synchronized get() {
                if (field == null) {
                    field = ConsoleLogger(0)
                }
                return field
            }

        @JvmStatic
        fun cloneBitmap(requestedBitmaps: b_2<*>?): b_2<*>? {
            val newBitmap: b_2<*>?
            val referencedBitmap: e_2
            // Any throwable from the checks or the copy hands requestedBitmaps to b_2.h and is
            // rethrown; close() below runs only on success.
            try {
                if (!b_2.l(requestedBitmaps)
                    || requestedBitmaps!!.j() !is d_2
                ) {
                    b_2.h(requestedBitmaps)
                    return null
                }

                referencedBitmap = requestedBitmaps.j() as e_2
                // The copy is made while holding referencedBitmap's monitor.
                newBitmap = synchronized(referencedBitmap) {
                    b_2.g(referencedBitmap.i)
                }
            } catch (e: Throwable) {
                b_2.h(requestedBitmaps)
                throw e
            }
            requestedBitmaps.close()
            return newBitmap
        }
    }
}
