package app.search;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.fragments.WebSearchInternetFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import common.BackgroundExecutor;
import common.Colors;
import app.dispatch.DispatchTask;
import app.resources.Ids;
import app.resources.Layouts;
import results.SearchResult;

/**
 * List adapter over search results. The fragment is held weakly, so the adapter does not keep it
 * alive.
 */
public final class SearchResultsAdapter extends BaseAdapter {
    public final WeakReference fragmentRef;
    public final List items;

    public SearchResultsAdapter(final WebSearchInternetFragment webSearchInternetFragment, final ArrayList items) {
        this.fragmentRef = new WeakReference<>(webSearchInternetFragment);
        // The caller's list is kept as is, and getCount reads its size on every call.
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    /**
     * An out-of-range index yields null instead of throwing. getView renders null as a blank row.
     */
    public final Object getItem(final int n) {
        try {
            return this.items.get(n);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public final long getItemId(final int n) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public final View getView(final int n, View inflate, final ViewGroup viewGroup) {
        // Reaching the last row loads the next page
        if (n + 1 == this.items.size()) {
            // A collected fragment means no further page is requested.
            final WebSearchInternetFragment webSearchInternetFragment = (WebSearchInternetFragment)this.fragmentRef.get();
            if (webSearchInternetFragment != null) {
                ((WebSearchViewModel)webSearchInternetFragment.viewModel).loadResults(true);
            }
        }
        SearchResultViewHolder tag;
        // Inflates only when no view is recycled. The holder in the tag caches the child views.
        if (inflate == null) {
            inflate = LayoutInflater.from(viewGroup.getContext()).inflate(Layouts.web_search_internet_fragment_list_item, viewGroup, false);
            tag = new SearchResultViewHolder();
            inflate.setTag(tag);
            tag.itemView = inflate;
            tag.titleView = (TextView)inflate.findViewById(Ids.web_search_internet_fragment_list_item_title);
            tag.descriptionView = (TextView)inflate.findViewById(Ids.web_search_internet_fragment_list_item_description);
            tag.faviconView = (SimpleDraweeView)inflate.findViewById(Ids.web_search_internet_fragment_list_item_favicon);
        }
        else {
            tag = (SearchResultViewHolder)inflate.getTag();
        }
        // Colour is set on every bind because recycled views keep their old one. Row 2 gets
        // list_item_even, and row 3 gets lightColor.
        if (n % 2 == 0) {
            tag.itemView.setBackgroundColor(BaseApplication.instance.getResources().getColor(Colors.list_item_even));
        }
        else {
            tag.itemView.setBackgroundColor(BaseApplication.lightColor);
        }
        final SearchResult searchResult = (SearchResult)this.getItem(n);
        if (searchResult == null) {
            tag.titleView.setVisibility(View.GONE);
            tag.descriptionView.setVisibility(View.GONE);
            tag.faviconView.setImageURI((Uri)null);
            tag.faviconView.setTag(null);
        }
        else {
            tag.titleView.setVisibility(View.VISIBLE);
            tag.descriptionView.setVisibility(View.VISIBLE);
            tag.titleView.setText(searchResult.title);
            tag.descriptionView.setText(searchResult.url);
            final String url = searchResult.url;
            // Set before the background load, because FaviconLoadTask applies an icon only while
            // this still equals its expected URL.
            tag.faviconUrl = url;
            BackgroundExecutor.executeNamed("faviconImageView.setImageURI", new DispatchTask(url, tag, searchResult, 5), false);
        }
        return inflate;
    }
}
