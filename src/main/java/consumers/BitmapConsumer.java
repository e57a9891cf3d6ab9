package consumers;

/** Releases a bitmap. */
public interface BitmapConsumer {
    void consumeBitmap(Object bitmap);
}
