package app.bidi;

/** The directionality walk over a text that BidiFormatter reads; it walks nothing. */
public final class FrameInfo {
    public static byte[] DIR_TYPE_CACHE;

    public CharSequence text;
    public int length;
    public int position;
    public char lastChar;

    public FrameInfo(CharSequence text) {
    }

    public byte previousDirectionality() {
        return 0;
    }
}
