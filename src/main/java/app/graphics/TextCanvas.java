package app.graphics;

/** Where text is drawn. */
public interface TextCanvas {
}
