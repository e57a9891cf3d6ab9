package util

import support.suppression.SuppressionStrategy
import java.lang.reflect.InvocationTargetException

/**
 * Appends the specified exception to the exceptions that were
 * suppressed in order to deliver this exception, unless it is this
 * exception itself.
 *
 * @param exception the exception to be added to the suppressed exceptions of
 * this exception.
 */
@Throws(IllegalAccessException::class, InvocationTargetException::class)
fun Throwable.addSuppressed(exception: Throwable) {
    // The identity check keeps an exception from being recorded as suppressed by itself; every
    // other exception goes to the strategy.
    if (this !== exception) {
        SuppressionStrategy.strategy.addSuppressed(this, exception)
    }
}
