package contract;

import android.net.Uri;

/**
 * Names of the bookmark provider (com.seldelin.web.bookmark): the table URI and the selection of
 * one row by id.
 */
public final class BookmarkContract {
    public static final Uri CONTENT_URI = Uri.parse("content://com.seldelin.web.bookmark/bookmark");
    public static final Uri BASE_CONTENT_URI = CONTENT_URI;
    public static final String ID_SELECTION = "_id=?";
}
