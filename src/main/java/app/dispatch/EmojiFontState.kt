package app.dispatch

import android.content.Context
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import app.callbacks.MultiCallback
import androidx.core.provider.FontsContractCompat.FontInfo
import java.util.concurrent.ThreadPoolExecutor

/** Loads the emoji font of a font request; DispatchRunnable kind 0 runs the load. */
class EmojiFontState(@JvmField val context: Context, @JvmField val request: FontRequest) {
    @JvmField
    val lock = Any()
    @JvmField
    var callback: MultiCallback? = null
    @JvmField
    var executor: ThreadPoolExecutor? = null

    fun fetchFonts(): FontInfo {
        val result = FontsContractCompat.fetchFonts(context, null, request)
        if (result.statusCode != FontsContractCompat.FontFamilyResult.STATUS_OK || result.fonts.isEmpty()) {
            throw RuntimeException("fetchFonts failed (${result.statusCode})")
        }
        return result.fonts[0]
    }

    /** Drops the callback and stops the executor: the load is over. */
    fun finish() {
        synchronized(lock) {
            callback = null
            executor?.shutdown()
            executor = null
        }
    }
}
