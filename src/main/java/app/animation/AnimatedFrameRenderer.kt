/*
 * Wraps a FrameCompositor built from the given backend, caching flag and frame scheduler, and
 * turns its renderFrame into a Boolean result. Success means compositing returned normally. An
 * IllegalStateException is logged at error level when loggable and yields false, while any other
 * exception propagates to the caller.
 */
package app.animation

import android.graphics.Bitmap
import animated.AnimatedDrawableBackend
import app.callbacks.FrameScheduler
import app.framecache.BitmapFrameCache
import com.facebook.common.logging.FLog

class AnimatedFrameRenderer(
    bitmapFrameCache: BitmapFrameCache,
    animatedDrawableBackend: AnimatedDrawableBackend,
    val cacheFrames: Boolean
) {
    val frameCache: BitmapFrameCache = bitmapFrameCache
    /**
     * Reassigning this does not rebuild renderer, which keeps using the backend passed to the
     * constructor.
     */
    var backend: AnimatedDrawableBackend = animatedDrawableBackend
    var renderer: FrameCompositor
    val frameScheduler = FrameScheduler(23, this)

    init {
        // Initializers and init blocks run in declaration order, so frameScheduler is already
        // built when the compositor receives it.
        renderer = FrameCompositor(animatedDrawableBackend, cacheFrames, frameScheduler)
    }

    fun renderFrame(frameNumber: Int, targetBitmap: Bitmap): Boolean {
        var success: Boolean
        try {
            renderer.renderFrame(frameNumber, targetBitmap)
            success = true
        } catch (e: IllegalStateException) {
            if (FLog.isLoggable(FLog.ERROR)) {
                FLog.e(
                    AnimatedFrameRenderer::class.java.simpleName,
                    "Rendering of frame unsuccessful. Frame number: $frameNumber",
                    e
                )
            }
            success = false
        }
        return success
    }
}
