/*
 * Observer and anchor provider for the bookmark picker fragment, with the reaction to a change
 * chosen by kind. Kind 1 reloads the bookmarks and kind 2 refreshes the mode UI. Any other kind
 * treats the value as a Boolean that shows or hides the progress bar. Each branch acts only while
 * the fragment is at least STARTED, so changes that arrive while it is stopped are dropped.
 */
package app.search;

import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;

import com.seldelin.web.fragments.WebSelectBookmarkFragment;
import common.AppUtils;

import app.dispatch.BookmarkFragmentHelper;
import app.observer.AnchorCallback;

public final class SelectBookmarkCallback implements AnchorCallback, Observer {
    public final int kind;
    public final WebSelectBookmarkFragment fragment;

    public SelectBookmarkCallback(final WebSelectBookmarkFragment fragment, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public View getAnchorView() {
        // The anchor is the fragment's root view, which is null before the view is created and
        // after it is destroyed.
        return this.fragment.getView();
    }

    @Override
    public void onChanged(final Object value) {
        switch (this.kind) {
            case 1: {
                final WebSelectBookmarkFragment fragment = this.fragment;
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    AppUtils.reloadBookmarks(fragment, BookmarkFragmentHelper.of(fragment));
                }
                return;
            }
            case 2: {
                final WebSelectBookmarkFragment fragment = this.fragment;
                if (fragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    fragment.updateModeUi();
                }
                return;
            }
            default: {
                final WebSelectBookmarkFragment fragment = this.fragment;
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
