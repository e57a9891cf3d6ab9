/*
 * Logging contract using java.util.logging levels, with or without a throwable.
 */
package app.log

import java.util.logging.Level

interface Logger {
    fun logMessage(level: Level, msg: String)

    fun logThrowable(level: Level, msg: String, tr: Throwable)
}
