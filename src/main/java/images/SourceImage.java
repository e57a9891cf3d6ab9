package images;

/** An encoded image: its bytes (bufferRef) and where it came from (source). */
public final class SourceImage {
    public final Object bufferRef;
    public final Object source;

    public SourceImage(Object bufferRef, Object source) {
        this.bufferRef = bufferRef;
        this.source = source;
    }
}
