/*
 * View model for web search that holds the query, the loading and clear-button flags, the page
 * counter and the accumulated results. loadResults starts a query as a background task and each
 * time swaps in a new searcher built from the current one.
 */
package app.search;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import androidx.lifecycle.MutableLiveData;

import common.BackgroundExecutor;
import app.ui.fragment.QuickSettingsFragment;
import common.StringUtils;

public class WebSearchViewModel extends QuickSettingsFragment.SettingsViewModel {
    public final MutableLiveData clearVisible;
    public int page;
    public final MutableLiveData query;
    public final ArrayList results;
    public final MutableLiveData loading;
    /** Set each time a page of results has been put into results. */
    public final MutableLiveData resultsUpdates = new MutableLiveData(Boolean.FALSE);
    /**
     * Holds the current searcher; loadResults marks it in progress and then replaces it.
     */
    public final AtomicReference<DuckDuckGoSearcher> state;

    public WebSearchViewModel() {
        this.page = 1;
        this.state = new AtomicReference<DuckDuckGoSearcher>(new DuckDuckGoSearcher());
        this.loading = new MutableLiveData(Boolean.TRUE);
        this.query = new MutableLiveData("");
        this.clearVisible = new MutableLiveData(Boolean.FALSE);
        this.results = new ArrayList();
    }

    public final void loadResults(final boolean nextPage) {
        final String queryText = (String)this.query.getValue();
        // A null or empty query does nothing and leaves page unchanged.
        if (!StringUtils.isNullOrEmpty(queryText)) {
            // Page 3 becomes 4 for the next page; a fresh search resets it to 1.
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
                if (filters != null && filters.isEmpty()) {
                    return;
                }
            }
            // setValue must run on the main thread, so loadResults must be called there.
            this.loading.setValue(Boolean.TRUE);
            state.set(new DuckDuckGoSearcher(searcher));
            BackgroundExecutor.executeNamed("WebQuery", new WebQueryTask(this, queryText, nextPage), false);
        }
    }
}
