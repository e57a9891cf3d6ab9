package app.search;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

import common.BackgroundExecutor;
import webevents.HttpErrorEvent;

/**
 * The web query task: fetches one page with the view model's current searcher on a background
 * thread, then hands it to the UI thread (WebQueryResultTask), where the result list is changed.
 * A network or HTTP failure posts HttpErrorEvent.
 */
public final class WebQueryTask implements Runnable {
    public final WebSearchViewModel viewModel;
    public final String query;
    public final boolean nextPage;
    public final DuckDuckGoSearcher searcher;
    public final int page;
    public LinkedHashMap found;

    public WebQueryTask(WebSearchViewModel viewModel, String query, boolean nextPage) {
        this.viewModel = viewModel;
        this.query = query;
        this.nextPage = nextPage;
        // The searcher and page are taken now, on the UI thread, right after loadResults set them.
        this.searcher = viewModel.state.get();
        this.page = viewModel.page - 1;
        // Until this page arrives the searcher offers no next page, so a next-page request made
        // meanwhile (the last row bound again) asks for nothing.
        this.searcher.filters = new HashMap();
    }

    @Override
    public final void run() {
        try {
            found = searcher.search(page, query);
        } catch (IOException e) {
            EventBus.getDefault().post(new HttpErrorEvent());
        }
        BackgroundExecutor.post(new WebQueryResultTask(this, nextPage));
    }

    /**
     * Runs on the UI thread: a first page replaces the list, a next page is appended.
     */
    public static void showResults(WebQueryTask task, boolean nextPage, Object unused) {
        WebSearchViewModel viewModel = task.viewModel;
        if (task.found != null) {
            if (!nextPage) {
                viewModel.results.clear();
            }
            viewModel.results.addAll(task.found.values());
            viewModel.resultsUpdates.setValue(Boolean.TRUE);
        }
        viewModel.loading.setValue(Boolean.FALSE);
    }
}
