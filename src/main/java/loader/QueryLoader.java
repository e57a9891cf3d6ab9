package loader;

import android.content.Context;
import android.net.Uri;

/**
 * androidx CursorLoader: queries the provider in the background and watches the cursor for changes.
 */
public class QueryLoader extends DataLoader {
    public QueryLoader(final Context context, final Uri uri, final String[] projection, final String selection,
                       final String[] selectionArgs, final String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
