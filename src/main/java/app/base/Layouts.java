package app.base;

/** Resource ids (layout) under the names the code uses. */
public final class Layouts {
    public static final int shared_selector_grid_fragment = com.seldelin.web.R.layout.shared_selector_grid_fragment;

    private Layouts() {
    }
}
