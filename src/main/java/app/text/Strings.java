package app.text;

/** Resource ids (string) under the names the code uses. */
public final class Strings {
    public static final int shared_applications_selector_fragment_app_launch_error = com.seldelin.web.R.string.shared_applications_selector_fragment_app_launch_error;
    public static final int shared_error = com.seldelin.web.R.string.shared_error;

    private Strings() {
    }
}
