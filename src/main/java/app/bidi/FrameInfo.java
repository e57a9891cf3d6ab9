/*
 * Steps backwards through a text one code point at a time, returning each code point's
 * directionality. position starts at 0, so it must be above 0 before each call.
 */
package app.bidi;

/** Walks a text's directionality one code point at a time. */
public final class FrameInfo {
    /**
     * Filled once in the static block, so chars below 0x700 skip the library lookup.
     */
    public static final byte[] DIR_TYPE_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < 0x700; i++) {
            DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int position;
    public char lastChar;

    public FrameInfo(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back one code point and returns its directionality. */
    public byte previousDirectionality() {
        lastChar = text.charAt(position - 1);
        // A low surrogate ends a pair. codePointBefore joins it with its high surrogate, and
        // position drops by two.
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, position);
            position -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        position--;
        return lastChar < 0x700 ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
