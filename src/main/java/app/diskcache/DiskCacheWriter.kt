package app.diskcache

import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.WriterCallback
import com.facebook.cache.disk.FileCache
import com.facebook.imagepipeline.cache.StagingArea
import com.facebook.imagepipeline.image.EncodedImage

/** Writes staged images to the disk cache (DispatchTask's last kind runs one write). */
class DiskCacheWriter(@JvmField val fileCache: FileCache, @JvmField val stagingArea: StagingArea) {
    fun write(key: CacheKey, image: EncodedImage?) {
        val input = image?.inputStream ?: return
        fileCache.insert(key, WriterCallback { out -> input.use { it.copyTo(out) } })
    }
}
