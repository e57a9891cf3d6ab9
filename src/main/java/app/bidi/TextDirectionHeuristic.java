package app.bidi;

/**
 * A text direction heuristic: the algorithm decides from the text; without one, or when it can't
 * decide, the default applies.
 */
public final class TextDirectionHeuristic {
    public final DirectionHeuristicCompat algorithm;
    public final boolean defaultIsRtl;

    public TextDirectionHeuristic(DirectionHeuristicCompat algorithm, boolean defaultIsRtl) {
        this.algorithm = algorithm;
        this.defaultIsRtl = defaultIsRtl;
    }

    public boolean isRtl(CharSequence text, int length) {
        if (algorithm == null) {
            return defaultIsRtl;
        }
        int state = algorithm.checkRtl(text, 0, length);
        return state == 0 || (state != 1 && defaultIsRtl);
    }
}
