package app.search;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.ViewModelProvider;

import app.delegates.ViewDelegate;
import app.resources.Drawables;
import app.resources.Strings;

import common.DialogUtils;
import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.bookmarks.model.Bookmark;
import com.seldelin.web.fragments.WebBrowserFragmentNew;
import com.seldelin.web.fragments.WebSelectBookmarkFragment;

/**
 * Item click listener of the bookmark picker (kind 3). In use mode a tap opens the bookmark in the
 * browser. In delete mode it selects the bookmark and asks whether to delete it; yes deletes it.
 */
public final class BookmarkItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object target;

    public BookmarkItemClickListener(final int kind, final Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        final WebSelectBookmarkFragment fragment = (WebSelectBookmarkFragment) target;
        final BaseActivity activity = (BaseActivity) fragment.getActivity();
        final Cursor cursor = (Cursor) parent.getItemAtPosition(position);
        if (activity == null || cursor == null) {
            return;
        }
        final Bookmark bookmark = Bookmark.fromCursor(cursor);

        if (fragment.viewModel.isDeleteMode()) {
            fragment.bookmark = bookmark;
            final String question = BaseApplication.instance.getString(Strings.web_select_bookmark_fragment_delete_bookmark_ask_confirmation);
            DialogUtils.askYesNo(activity, question + "\n\n\"" + bookmark.getTitle() + '\"', new ViewDelegate(0, fragment));
        } else {
            // Set before switching fragments, so the browser fragment finds the URL in place.
            final WebSearchState state = new ViewModelProvider(activity).get(WebSearchState.class);
            state.query = bookmark.getUrl();
            state.active = true;
            fragment.setNavigationBarVisible(false);
            activity.openFragment(Drawables.navbar_button_icon_web, WebBrowserFragmentNew.class, false);
        }
    }
}
