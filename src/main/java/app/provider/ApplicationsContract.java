package app.provider;

import android.net.Uri;

/**
 * The Applications app's provider of installed applications (authority and path from
 * Application's @DefaultContentUri). PROJECTION lists the columns in the order
 * Application.fromCursor reads them by index.
 */
public final class ApplicationsContract {
    public static final String AUTHORITY = "com.seldelin.application";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/APPLICATIONS");
    public static final String[] PROJECTION = {
            "_id", "TITLE_ON_DEVICE_NO_ACCENT", "TITLE_ON_DEVICE", "DESCRIPTION", "CATEGORY_KEY", "PACKAGE_NAME",
            "CLASS_NAME", "IMAGE_URL", "IS_GAME", "DETAILS_DATE", "IS_FAVORITE", "NOT_ON_PLAY_STORE",
            "CATEGORY_DESCRIPTION"};
}
