package config;

/** The app's log tag. */
public final class AppConstants {
    public static String tag = "Seldelin";

    private AppConstants() {
    }
}
