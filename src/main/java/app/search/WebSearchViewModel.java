package app.search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import androidx.lifecycle.y_2;

import com.facebook.soloader.v_2;

import common.BackgroundExecutor;
import app.ui.fragment.QuickSettingsFragment;
import common.StringUtils;

public class WebSearchViewModel extends QuickSettingsFragment.SettingsViewModel {
    public final y_2 clearVisible;
    public int page;
    public final y_2 query;
    public final ArrayList results;
    public final y_2 loading;
    /** Set each time a page of results has been put into results. */
    public final y_2 resultsUpdates = new y_2(Boolean.FALSE);
    public final AtomicReference<DuckDuckGoSearcher> state;

    public WebSearchViewModel() {
        this.page = 1;
        this.state = new AtomicReference<DuckDuckGoSearcher>(new DuckDuckGoSearcher());
        this.loading = new y_2(Boolean.TRUE);
        this.query = new y_2("");
        this.clearVisible = new y_2(Boolean.FALSE);
        this.results = new ArrayList();
    }

    /**
     * True loads the next page, and false restarts at page 1. A null or empty query changes
     * nothing, not even the page counter.
     */
    public final void loadResults(final boolean nextPage) {
        final String queryText = (String)this.query.d();
        if (!StringUtils.isNullOrEmpty(queryText)) {
            if (nextPage) {
                ++this.page;
            }
            else {
                this.page = 1;
            }
            final AtomicReference<DuckDuckGoSearcher> state = this.state;
            final DuckDuckGoSearcher searcher = state.get();
            searcher.inProgress.set(true);
            if (nextPage) {
                final HashMap filters = searcher.filters;
                // A next-page request stops when filters exists but is empty. The searcher keeps
                // inProgress set, and loading is not raised.
                if (filters != null && filters.isEmpty()) {
                    return;
                }
            }
            this.loading.i(Boolean.TRUE);
            // Before the background query is queued, a new searcher built from the current one
            // replaces it.
            state.set(new DuckDuckGoSearcher(searcher));
            BackgroundExecutor.executeNamed("WebQuery", new v_2(this, queryText, nextPage), false);
        }
    }
}
