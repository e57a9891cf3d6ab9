package app.views;

import java.util.WeakHashMap;

/** Per-view state, kept while the view lives. */
public final class ViewRegistry {
    public static final WeakHashMap registry = new WeakHashMap();

    private ViewRegistry() {
    }
}
