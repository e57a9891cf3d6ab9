package app.fonts;

/** Holds the callback that a loaded font goes to. */
public final class FontCallbackHolder {
    public Object fontCallback;
}
