package app.observer;

import app.selector.DelayedContentObserver;

/**
 * Runs a content change on the anchor view's thread: kind 0 after the debounce delay, kind 1 at
 * once. Both hand the observer's latest uri to dispatchChange.
 */
public final class ObserverRunnable implements Runnable {
    public final DelayedContentObserver observer;
    public final int kind;

    public ObserverRunnable(DelayedContentObserver observer, int kind) {
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        observer.dispatchChange(observer.changedUri);
    }
}
