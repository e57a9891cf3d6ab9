/*
 * Drives a progress bar drawable kept at layer index 3 of a LayerSet by setting its level.
 */
package app.hierarchy;

import app.drawables.LayerSet;

/** A drawee hierarchy; layer 3 is the progress bar. */
public final class ImageHierarchy {
    public final LayerSet layers;

    public ImageHierarchy(LayerSet layers) {
        this.layers = layers;
    }

    public void setProgress(float progress) {
        android.graphics.drawable.Drawable bar = layers.getLayer(3);
        if (bar != null) {
            // Levels run 0 to 10000, so progress 0.5 gives level 5000; a missing layer 3 skips the
            // update.
            bar.setLevel(Math.round(progress * 10000));
        }
    }
}
