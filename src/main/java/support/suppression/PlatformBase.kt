/*
 * Overridable platform hooks: addSuppressed invokes Throwable.addSuppressed reflectively when it
 * was found and does nothing when the Method is null. The default random source is a
 * ThreadLocalRandomSource.
 */
package support.suppression

import app.random.ThreadLocalRandomSource
import kotlin.random.Random
import java.lang.reflect.InvocationTargetException

abstract class PlatformBase {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun defaultPlatformRandom(): Random = ThreadLocalRandomSource()
}
