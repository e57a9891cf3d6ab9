package app.bidi;

import app.common.BitmapHolder;

public abstract class TextDirectionHeuristics {
    public static final BitmapHolder LTR_HEURISTIC = new BitmapHolder(null, false);
    public static final BitmapHolder RTL_HEURISTIC = new BitmapHolder(null, true);
    /**
     * wrap uses LOCALE_LTR to decide whether the text counts as RTL.
     */
    public static final BitmapHolder LOCALE_LTR = new BitmapHolder(DirectionHeuristicCompat.DEFAULT, false);
    public static final BitmapHolder LOCALE_RTL = new BitmapHolder(DirectionHeuristicCompat.DEFAULT, true);
}
