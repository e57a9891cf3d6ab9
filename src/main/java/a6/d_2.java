package a6;

/** A closeable static bitmap. */
public abstract class d_2 {
}
