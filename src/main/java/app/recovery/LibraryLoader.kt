package app.recovery

import com.facebook.soloader.SoSource

/** Tries another way to load a native library after a link error; true when it did. */
interface LibraryLoader {
    fun tryLoadNextLibrary(error: UnsatisfiedLinkError?, sources: Array<SoSource?>?): Boolean
}
