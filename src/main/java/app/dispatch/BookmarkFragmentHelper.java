package app.dispatch;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;

import com.seldelin.web.fragments.WebSelectBookmarkFragment;

import loading.LoadCallbacks;

/** A list fragment's androidx LoaderManager, with its one list loader (id 0). */
public final class BookmarkFragmentHelper {
    public static final int LOADER_ID = 0;

    public final LoaderManager loaderManager;

    private BookmarkFragmentHelper(final LoaderManager loaderManager) {
        this.loaderManager = loaderManager;
    }

    public static BookmarkFragmentHelper of(final Fragment fragment) {
        return new BookmarkFragmentHelper(LoaderManager.getInstance(fragment));
    }

    /** Drops the old query and starts a new one with the callbacks' current arguments. */
    public void restart(final LoadCallbacks callbacks) {
        loaderManager.restartLoader(LOADER_ID, null, callbacks);
    }

    public void destroy() {
        loaderManager.destroyLoader(LOADER_ID);
    }

    public void release() {
        destroy();
    }

    /** Redraws the rows that are shown, so a changed bookmark image is read again. */
    public void update(final WebSelectBookmarkFragment fragment) {
        if (fragment.bookmarkAdapter != null) {
            fragment.bookmarkAdapter.notifyDataSetChanged();
        }
    }
}
