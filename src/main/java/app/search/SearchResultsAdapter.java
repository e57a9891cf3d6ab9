/*
 * List adapter that binds search results into recycled rows, stripes their backgrounds by position
 * and schedules favicon loading in the background. The list it is given is stored, not copied, so
 * it reads later changes to that list. Binding the last row asks the view model for the next page,
 * so scrolling drives pagination. The fragment is held weakly; once it is collected, pagination
 * stops.
 */
package app.search;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.fragments.WebSearchInternetFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import common.BackgroundExecutor;
import common.Colors;
import app.dispatch.DispatchTask;
import app.resources.Ids;
import app.resources.Layouts;
import results.SearchResult;

public final class SearchResultsAdapter extends BaseAdapter {
    public final WeakReference fragmentRef;
    public final List items;

    public SearchResultsAdapter(final WebSearchInternetFragment webSearchInternetFragment, final ArrayList items) {
        this.fragmentRef = new WeakReference<>(webSearchInternetFragment);
        this.items = items;
    }

    public final int getCount() {
        return this.items.size();
    }

    /**
     * Out-of-range positions return null instead of throwing, and getView then hides the row's
     * text.
     */
    public final Object getItem(final int position) {
        try {
            return this.items.get(position);
        }
        catch (Exception ex) {
            return null;
        }
    }

    public final long getItemId(final int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public final View getView(final int position, View convertView, final ViewGroup parent) {
        // Reaching the last row loads the next page
        if (position + 1 == this.items.size()) {
            // With 20 items, binding position 19 calls loadResults(true), and this happens again
            // each time that row is rebound.
            final WebSearchInternetFragment webSearchInternetFragment = (WebSearchInternetFragment)this.fragmentRef.get();
            if (webSearchInternetFragment != null) {
                ((WebSearchViewModel)webSearchInternetFragment.viewModel).loadResults(true);
            }
        }
        SearchResultViewHolder holder;
        // A new row is inflated and its views are looked up once, then cached in the tag so
        // recycled rows skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(Layouts.web_search_internet_fragment_list_item, parent, false);
            holder = new SearchResultViewHolder();
            convertView.setTag(holder);
            holder.itemView = convertView;
            holder.titleView = convertView.findViewById(Ids.web_search_internet_fragment_list_item_title);
            holder.descriptionView = convertView.findViewById(Ids.web_search_internet_fragment_list_item_description);
            holder.faviconView = convertView.findViewById(Ids.web_search_internet_fragment_list_item_favicon);
        }
        else {
            holder = (SearchResultViewHolder)convertView.getTag();
        }
        // Even positions use the list_item_even colour and odd ones the application's lightColor,
        // which gives alternating stripes.
        if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(BaseApplication.instance.getResources().getColor(Colors.list_item_even));
        }
        else {
            holder.itemView.setBackgroundColor(BaseApplication.lightColor);
        }
        final SearchResult searchResult = (SearchResult)this.getItem(position);
        if (searchResult == null) {
            holder.titleView.setVisibility(View.GONE);
            holder.descriptionView.setVisibility(View.GONE);
            holder.faviconView.setImageURI((Uri)null);
            holder.faviconView.setTag(null);
        }
        else {
            holder.titleView.setVisibility(View.VISIBLE);
            holder.descriptionView.setVisibility(View.VISIBLE);
            holder.titleView.setText(searchResult.title);
            holder.descriptionView.setText(searchResult.url);
            final String url = searchResult.url;
            // Set before the load is queued, so a favicon task that compares against it can tell
            // whether this row was rebound to another URL in the meantime.
            holder.faviconUrl = url;
            BackgroundExecutor.executeNamed("faviconImageView.setImageURI", new DispatchTask(url, holder, searchResult, 5), false);
        }
        return convertView;
    }
}
