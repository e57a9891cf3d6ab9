/*
 * Adapts the androidx cursor LoaderCallbacks to simpler forms: each of the three default overrides
 * forwards to an abstract method without id and args, or typed with DataLoader and Object.
 */
package loading;

import android.database.Cursor;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import loader.DataLoader;

/**
 * androidx LoaderCallbacks of a cursor, with the methods under the forms the list fragments write.
 */
public interface LoadCallbacks extends LoaderManager.LoaderCallbacks<Cursor> {
    DataLoader onCreateLoader();

    void onLoadFinished(DataLoader loader, Object data);

    void onLoaderReset(DataLoader loader);

    /**
     * The id and args are ignored, so every id gets the loader that onCreateLoader() builds.
     */
    @Override
    default Loader<Cursor> onCreateLoader(final int id, final Bundle args) {
        return onCreateLoader();
    }

    @Override
    default void onLoadFinished(final Loader<Cursor> loader, final Cursor data) {
        // A loader that is not a DataLoader fails here with ClassCastException; the (Object) cast
        // makes the call resolve to the abstract two-argument form.
        onLoadFinished((DataLoader) loader, (Object) data);
    }

    @Override
    default void onLoaderReset(final Loader<Cursor> loader) {
        onLoaderReset((DataLoader) loader);
    }
}
