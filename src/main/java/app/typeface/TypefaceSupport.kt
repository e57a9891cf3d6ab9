/*
 * Exposes one shared Impl that builds a Typeface from font-provider results. It delegates to
 * TypefaceCompat with no cancellation signal, and the result may be null.
 */
package app.typeface

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat.FontInfo

/** Builds typefaces from the fonts a provider returned. */
object TypefaceSupport {
    @JvmField
    val impl = Impl()

    class Impl {
        fun createFromFontInfo(context: Context, fonts: Array<FontInfo>, style: Int): Typeface? =
            TypefaceCompat.createFromFontInfo(context, null, fonts, style)
    }
}
