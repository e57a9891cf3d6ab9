package app.animation;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.callbacks.FrameScheduler;

/** Composes animation frames into bitmaps through the backend. */
public final class FrameCompositor {
    public final q5.a_2 backend;
    public final boolean cacheFrames;
    public final FrameScheduler callback;

    public FrameCompositor(q5.a_2 backend, boolean cacheFrames, FrameScheduler callback) {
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
