package app.bidi;

/** The text direction algorithm that BidiFormatter's locale heuristics name. */
public final class DirectionHeuristicCompat {
    public static final DirectionHeuristicCompat DEFAULT = new DirectionHeuristicCompat();
}
