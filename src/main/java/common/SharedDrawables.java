package common;

/** Resource ids (drawable) under the names the code uses. */
public final class SharedDrawables {
    public static final int shared_world_icon = com.seldelin.web.R.drawable.shared_world_icon;

    private SharedDrawables() {
    }
}
