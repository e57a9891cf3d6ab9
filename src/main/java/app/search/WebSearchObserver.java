/*
 * Observer for the web search fragment, with the reaction chosen by kind. Kind 0 debounces query
 * changes: each change cancels any pending timer and schedules a DelayedRefreshTask one second
 * later, so only a pause in typing lets it run. Any other kind treats the value as a Boolean that
 * controls the progress bar. Both kinds act only while the fragment is at least STARTED.
 */
package app.search;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.seldelin.web.fragments.WebSearchInternetFragment;

import java.util.Timer;

import app.support.DelayedRefreshTask;
import app.support.TimerState;

public final class WebSearchObserver implements Observer {
    public final int kind;
    public final WebSearchInternetFragment fragment;

    public WebSearchObserver(final WebSearchInternetFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(final Object value) {
        switch (this.kind) {
            case 0: {
                final WebSearchInternetFragment fragment = this.fragment;
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    final TimerState searchState = fragment.searchState;
                    if (searchState != null) {
                        // With no state or no lock, the change is ignored and no refresh is
                        // scheduled.
                        final Object lock = searchState.lock;
                        if (lock != null) {
                            // Restart the one second delay on every query change
                            synchronized (lock) {
                                final Timer timer = searchState.timer;
                                if (timer != null) {
                                    // A cancelled java.util.Timer cannot schedule again, so a new
                                    // Timer is made each time. For changes 300 ms apart only the
                                    // last one fires, 1000 ms after it.
                                    timer.cancel();
                                    searchState.timer.purge();
                                }
                                (searchState.timer = new Timer()).schedule(new DelayedRefreshTask(searchState), 1000L);
                            }
                        }
                    }
                }
                return;
            }
            default: {
                final WebSearchInternetFragment fragment = this.fragment;
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    int visibility;
                    // True shows the progress bar. False removes it from layout.
                    if (((Boolean)value).booleanValue()) {
                        visibility = View.VISIBLE;
                    }
                    else {
                        visibility = View.GONE;
                    }
                    fragment.binding.progress.setVisibility(visibility);
                }
            }
        }
    }
}
