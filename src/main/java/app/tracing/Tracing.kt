package app.tracing

import android.os.Trace

/** Trace sections (end them with android.os.Trace.endSection). */
object Tracing {
    @JvmStatic
    fun beginSection(name: String) = Trace.beginSection(name)
}
