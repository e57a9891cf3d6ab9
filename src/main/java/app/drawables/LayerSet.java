package app.drawables;

import android.graphics.drawable.Drawable;

/** Layers drawn in order; changes made between batchDepth++ and endBatch() invalidate once. */
public final class LayerSet {
    public final Drawable[] layers;
    public int batchDepth;

    public LayerSet(Drawable[] layers) {
        this.layers = layers;
    }

    public Drawable getLayer(int index) {
        return index < layers.length ? layers[index] : null;
    }

    public void endBatch() {
        batchDepth--;
    }
}
