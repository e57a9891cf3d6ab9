package tasks;

import com.seldelin.web.fragments.WebBrowserFragmentNew;

/**
 * Background task. Kind 25 waits for the page that was just loaded to enter the history, then
 * asks the browser fragment to clear the history before it.
 */
public final class ClearHistoryRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ClearHistoryRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        ((WebBrowserFragmentNew) target).clearHistory();
    }
}
