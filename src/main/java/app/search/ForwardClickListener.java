/*
 * Click handler that steps the browser fragment's web view forward one history entry, and does
 * nothing when there is no later page.
 */
package app.search;

import android.view.View;

import com.seldelin.web.fragments.WebBrowserFragmentNew;

public final class ForwardClickListener implements View.OnClickListener {
    public final WebBrowserFragmentNew fragment;

    public ForwardClickListener(final WebBrowserFragmentNew fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        final WebBrowserFragmentNew fragment = this.fragment;
        if (fragment.webView.canGoForward()) {
            fragment.webView.goForward();
        }
    }
}
