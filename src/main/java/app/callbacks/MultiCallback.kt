package app.callbacks

import app.cache.ImageCache
import app.download.ModelRepository
import java.io.File

/** Told when an emoji font load ends; its companion finds cached favicon files. */
abstract class MultiCallback {
    abstract fun onLoaded(repository: ModelRepository)

    abstract fun onFailed(throwable: Throwable)

    companion object {
        /** The cached favicon file of url, or null when none is cached. */
        @JvmStatic
        fun fileFor(url: String): File? = ImageCache.fileFor(url)?.takeIf { it.exists() }
    }
}
