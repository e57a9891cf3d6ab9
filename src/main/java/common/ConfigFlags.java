package common;

import android.content.res.Configuration;

import com.seldelin.shared.BaseApplication;

/** The app's one set of configuration flags. */
public final class ConfigFlags {

    /** The WebView keeps its own user agent unless this is turned off. */
    public static boolean defaultUserAgent = true;
    /** Hides the orientation choice of the quick-settings panel. */
    public static boolean orientationOptionHidden = false;

    private ConfigFlags() {
    }

    public static boolean useDefaultUserAgent() {
        return defaultUserAgent;
    }

    public static boolean isOrientationOptionHidden() {
        return orientationOptionHidden;
    }

    public static boolean isPortrait() {
        return BaseApplication.instance.getResources().getConfiguration().orientation
                != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Labels fit on one line with their value in landscape. */
    public static boolean isSingleLineLabel() {
        return !isPortrait();
    }
}
