package browser;

import android.app.Activity;
import android.webkit.DownloadListener;

import java.lang.ref.WeakReference;

import dialogs.ActionRunnable;

/**
 * The web view's download listener: the file is enqueued with the app's download helper, and a
 * failed enqueue shows the download error with the URL.
 */
public final class DownloadHandler implements DownloadListener {
    public WeakReference activityRef;

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
        if (activity != null) {
            new ActionRunnable(url, activity).run();
        }
    }
}
