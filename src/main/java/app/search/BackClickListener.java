/*
 * Click handler that steps the browser fragment's web view back one history entry, and does
 * nothing when the web view has no earlier page.
 */
package app.search;

import android.view.View;

import com.seldelin.web.fragments.WebBrowserFragmentNew;

public final class BackClickListener implements View.OnClickListener {
    public final WebBrowserFragmentNew fragment;

    public BackClickListener(final WebBrowserFragmentNew fragment) {
        this.fragment = fragment;
    }

    public void onClick(final View view) {
        final WebBrowserFragmentNew fragment = this.fragment;
        if (fragment.webView.canGoBack()) {
            fragment.webView.goBack();
        }
    }
}
