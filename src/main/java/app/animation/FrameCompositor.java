package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import animated.AnimatedDrawableBackend;
import app.callbacks.FrameScheduler;

/** Composes animation frames into bitmaps through the backend. */
public final class FrameCompositor {
    public final AnimatedDrawableBackend backend;
    public final boolean cacheFrames;
    public final FrameScheduler callback;

    public FrameCompositor(AnimatedDrawableBackend backend, boolean cacheFrames, FrameScheduler callback) {
        this.backend = backend;
        this.cacheFrames = cacheFrames;
        this.callback = callback;
    }

    /** Renders frame frameNumber into bitmap; a recycled bitmap throws IllegalStateException. */
    public void renderFrame(int frameNumber, Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Bitmap is recycled");
        }
        backend.renderFrame(frameNumber, new Canvas(bitmap));
    }
}
