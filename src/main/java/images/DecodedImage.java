package images;

/** A decoded image. */
public interface DecodedImage {
}
