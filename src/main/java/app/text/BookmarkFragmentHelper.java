package app.text;

/** An argument of a reflective call: its declared type and its value. */
public final class BookmarkFragmentHelper {
    public final Class<?> type;
    public final Object value;

    public BookmarkFragmentHelper(Class<?> type, Object value) {
        this.type = type;
        this.value = value;
    }
}
