/*
 * Cached views of one search result row, plus faviconUrl, the URL last bound to that row.
 */
package app.search;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public final class SearchResultViewHolder {
    public View itemView;
    public SimpleDraweeView faviconView;
    public String faviconUrl;
    public TextView titleView;
    public TextView descriptionView;
}
