/*
 * Runnable that carries a finished WebQueryTask and its page flag, so that showResults can be
 * posted and run later.
 */
package app.search;

/**
 * Defers WebQueryTask.showResults(task, nextPage, null) to whichever thread runs it.
 */
public final class WebQueryResultTask implements Runnable {
    public final boolean nextPage;
    public final WebQueryTask task;

    public WebQueryResultTask(final WebQueryTask task, final boolean nextPage) {
        this.task = task;
        this.nextPage = nextPage;
    }

    @Override
    public final void run() {
        // showResults never reads its third argument, so null is passed.
        WebQueryTask.showResults(this.task, this.nextPage, null);
    }
}
