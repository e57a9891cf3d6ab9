/*
 * Puts a favicon on a search result row. It prefers a local file, then the result's own icon URL,
 * and otherwise clears the image and its white rounded background. The task acts only if the row
 * still shows the URL it was created for.
 */
package app.search;

import android.net.Uri;

import java.io.File;

import app.resources.Drawables;
import results.SearchResult;

public final class FaviconLoadTask implements Runnable {
    public final File file;
    public final SearchResultViewHolder holder;
    public final SearchResult item;
    /**
     * URL the row showed when the task was made; run compares it with holder.faviconUrl.
     */
    public final String expectedUrl;

    public FaviconLoadTask(final String expectedUrl, final SearchResultViewHolder holder, final File file, final SearchResult item) {
        this.expectedUrl = expectedUrl;
        this.holder = holder;
        this.file = file;
        this.item = item;
    }

    @Override
    public final void run() {
        // Skip if the recycled row now shows another result
        if (this.expectedUrl.equals(this.holder.faviconUrl)) {
            final File file = this.file;
            if (file != null) {
                this.holder.faviconView.setImageURI(Uri.fromFile(file));
                this.holder.faviconView.setBackgroundResource(Drawables.rounded_bg_white);
            }
            else {
                final String imageUrl = this.item.iconUrl;
                if (imageUrl != null) {
                    this.holder.faviconView.setImageURI(imageUrl);
                    this.holder.faviconView.setBackgroundResource(Drawables.rounded_bg_white);
                }
                else {
                    // With neither source, the image and background are cleared so a recycled row
                    // keeps no stale icon.
                    this.holder.faviconView.setImageURI((Uri)null);
                    this.holder.faviconView.setBackground(null);
                }
            }
        }
    }
}
