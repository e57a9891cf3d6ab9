package animated;

import android.graphics.Canvas;

import app.imaging.AnimatedImage;

/** The backend of an animated drawable: the image it animates, and draws a frame onto a canvas. */
public interface AnimatedDrawableBackend {
    AnimatedImage getAnimatedImage();

    void renderFrame(int frameNumber, Canvas canvas);
}
