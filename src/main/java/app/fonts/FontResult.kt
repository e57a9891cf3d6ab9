package app.fonts

/** One font file a font provider returned. */
typealias FontResult = androidx.core.provider.FontsContractCompat.FontInfo
