/*
 * Handles a long-pressed link or image in the browser fragment, with the behaviour chosen by kind.
 * Kind 0 shows a dialog offering to download or open the URL. Kind 1 schedules a kind 0 task on
 * the background executor. Any other kind schedules a DispatchTask carrying the link message.
 * Scheduling failures are logged, not thrown.
 */
package app.search;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.fragments.WebBrowserFragmentNew;

import common.DialogUtils;
import common.BackgroundExecutor;
import common.SharedStrings;
import app.dispatch.DispatchTask;
import resources.WebStrings;

public final class LinkLongPressTask implements Runnable {
    public final int kind;
    public final String url;
    public final WebBrowserFragmentNew fragment;

    public LinkLongPressTask(final WebBrowserFragmentNew fragment, final String url, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // The first action (UrlActionTask kind 3) downloads and goes with the download
                // label. The second (kind 4) loads the URL in the web view and goes with the open
                // label.
                DialogUtils.offerTwoActions(this.fragment.getActivity(), null, BaseApplication.instance.getString(WebStrings.web_lightning_browser_fragment_long_press_image_message), new UrlActionTask(this.fragment, this.url, 3), new UrlActionTask(this.fragment, this.url, 4), BaseApplication.instance.getString(SharedStrings.shared_download), BaseApplication.instance.getString(SharedStrings.shared_open), true);
                return;
            }
            case 1: {
                try {
                    // Re-enters run with kind 0 through the executor instead of showing the dialog
                    // directly.
                    BackgroundExecutor.execute(new LinkLongPressTask(this.fragment, this.url, 0));
                }
                catch (Exception cause) {
                    BaseApplication.logError("WebBrowserFragmentNew.processImageUrl", cause);
                }
                return;
            }
            default: {
                final String message = BaseApplication.instance.getString(WebStrings.web_lightning_browser_fragment_long_press_link_message);
                try {
                    BackgroundExecutor.execute(new DispatchTask(this.fragment, message, this.url, 4));
                }
                catch (Exception cause2) {
                    BaseApplication.logError("WebBrowserFragmentNew.processUrl", cause2);
                }
                return;
            }
        }
    }
}
