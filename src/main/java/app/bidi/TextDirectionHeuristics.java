/*
 * Holds four fixed heuristics. Two always answer LTR or RTL without reading the text; the other
 * two use the first strong character and fall back to LTR or RTL.
 */
package app.bidi;

public abstract class TextDirectionHeuristics {
    public static final TextDirectionHeuristic LTR_HEURISTIC = new TextDirectionHeuristic(null, false);
    public static final TextDirectionHeuristic RTL_HEURISTIC = new TextDirectionHeuristic(null, true);
    /**
     * wrap uses LOCALE_LTR to decide whether the text counts as RTL.
     */
    public static final TextDirectionHeuristic LOCALE_LTR = new TextDirectionHeuristic(DirectionHeuristicCompat.DEFAULT, false);
    public static final TextDirectionHeuristic LOCALE_RTL = new TextDirectionHeuristic(DirectionHeuristicCompat.DEFAULT, true);
}
