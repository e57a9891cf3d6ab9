package app.common;

import app.bidi.DirectionHeuristicCompat;

/** A text direction heuristic as BidiFormatter names it; it finds no text RTL. */
public final class BitmapHolder {
    public BitmapHolder(DirectionHeuristicCompat algorithm, boolean defaultIsRtl) {
    }

    public boolean isRtl(CharSequence text, int length) {
        return false;
    }
}
