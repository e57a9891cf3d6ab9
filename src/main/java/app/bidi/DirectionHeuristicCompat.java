/*
 * Decides text direction from the first character in the range whose directionality is strongly
 * left-to-right or right-to-left. Weak and neutral characters are skipped.
 */
package app.bidi;

/** The first strong character decides: 0 RTL, 1 LTR, 2 unknown. */
public final class DirectionHeuristicCompat {
    public static final DirectionHeuristicCompat DEFAULT = new DirectionHeuristicCompat();

    /**
     * Example: "12 ab" returns 1 at 'a', since digits and spaces are weak. A range with count 0
     * returns 2.
     */
    public int checkRtl(CharSequence text, int start, int count) {
        for (int i = start; i < start + count; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return 1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return 0;
                default:
                    break;
            }
        }
        return 2;
    }
}
