/*
 * Binds each bookmark cursor row to an inflated list item: title and URL text, an image decoded
 * from the bookmark's stored file or else a stub drawable, and a delete icon shown only when the
 * owning fragment's view model is in delete mode. newView only inflates, without attaching to the
 * parent. bindView then fills the view on every bind, including recycled views, so it sets each of
 * these fields for every row and no value from a previous row remains.
 */
package app.search;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import common.StorageUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldelin.web.R;
import com.seldelin.web.bookmarks.model.Bookmark;
import com.seldelin.web.fragments.WebSelectBookmarkFragment;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * Rows of the bookmark picker: the bookmark's image, title and URL. In delete mode each row also
 * shows the delete icon.
 */
public class BookmarkAdapter extends CursorAdapter {
    /**
     * Held weakly and may be unset or cleared; in either case bindView hides the delete icon.
     */
    public WeakReference<WebSelectBookmarkFragment> fragmentRef;

    public BookmarkAdapter(final Context context, final Cursor cursor, final boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    @Override
    public View newView(final Context context, final Cursor cursor, final ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.web_select_bookmark_fragment_list_item, parent, false);
    }

    @Override
    public void bindView(final View view, final Context context, final Cursor cursor) {
        final Bookmark bookmark = Bookmark.fromCursor(cursor);
        ((TextView) view.findViewById(R.id.web_select_bookmark_fragment_list_item_title)).setText(bookmark.getTitle());
        ((TextView) view.findViewById(R.id.web_select_bookmark_fragment_list_item_url)).setText(bookmark.getUrl());

        final ImageView image = view.findViewById(R.id.web_select_bookmark_fragment_list_item_image);
        final File file = StorageUtils.getBookmarkImageFile(bookmark);
        // Decoded synchronously on each bind; a missing file or a failed decode, which yields
        // null, falls back to the stub image.
        final Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
        if (bitmap != null) {
            image.setImageBitmap(bitmap);
        } else {
            image.setImageResource(R.drawable.web_app_stub_image);
        }

        final WebSelectBookmarkFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        // A missing fragment or view model counts as use mode, so the icon is hidden.
        final boolean deleteMode = fragment != null && fragment.viewModel != null && fragment.viewModel.isDeleteMode();
        view.findViewById(R.id.web_select_bookmark_fragment_list_item_delete_icon).setVisibility(deleteMode ? View.VISIBLE : View.GONE);
    }
}
