package animated;

import app.imaging.AnimatedImage;

/** The backend of an animated drawable: the image it animates. */
public interface AnimatedDrawableBackend {
    AnimatedImage getAnimatedImage();
}
