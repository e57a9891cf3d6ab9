package app.animation

import android.graphics.Bitmap
import app.callbacks.FrameScheduler

class AnimatedFrameRenderer(
    bitmapFrameCache: d5.b_2,
    animatedDrawableBackend: q5.a_2,
    val cacheFrames: Boolean
) {
    val frameCache: d5.b_2 = bitmapFrameCache
    var backend: q5.a_2 = animatedDrawableBackend
    var renderer: FrameCompositor
    /**
     * Must be declared before init: initializers run in order, and the renderer below needs this
     * scheduler.
     */
    val frameScheduler = FrameScheduler(23, this)

    init {
        renderer = FrameCompositor(animatedDrawableBackend, cacheFrames, frameScheduler)
    }

    /**
     * Returns false only when the renderer throws IllegalStateException; other exceptions still
     * propagate.
     */
    fun renderFrame(frameNumber: Int, targetBitmap: Bitmap): Boolean {
        var success: Boolean
        try {
            renderer.renderFrame(frameNumber, targetBitmap)
            success = true
        } catch (e: IllegalStateException) {
            // 6 is the error log priority
            if (g4.a_2.a.a(6)) {
                g4.b_2.b(
                    6,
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
