package app.core;

/** Resource ids (drawable) under the names the code uses. */
public final class Drawables {
    public static final int shared_overlay_icon_big_star = com.seldelin.web.R.drawable.shared_overlay_icon_big_star;

    private Drawables() {
    }
}
