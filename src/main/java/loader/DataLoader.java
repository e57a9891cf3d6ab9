package loader;

import android.content.Context;
import android.net.Uri;

import androidx.loader.content.CursorLoader;

/**
 * The androidx loader of a cursor from a content provider, under the name the list fragments use.
 */
public class DataLoader extends CursorLoader {
    public DataLoader(final Context context, final Uri uri, final String[] projection, final String selection,
                      final String[] selectionArgs, final String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }
}
