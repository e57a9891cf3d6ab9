/*
 * Action that does one thing with a URL for the browser fragment, chosen by kind: place a phone
 * call (0), download (1 and 3), load the URL in the web view (2 and 4), open it through an
 * external intent (5), or open it through a chooser (any other kind). Kind 3 differs from kind 1
 * only in falling back to loading the URL when the download attempt throws.
 */
package app.search;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Toast;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.fragments.WebBrowserFragmentNew;

import common.DialogUtils;
import common.SharedStrings;
import dialogs.Executable;
import app.download.DownloadHelper;
import common.ActivityUtils;
import common.IntentUtils;
import permission.PermissionHelper;
import urls.UrlPatterns;

public final class UrlActionTask implements Executable {
    public final int kind;
    public final String url;
    public final WebBrowserFragmentNew fragment;

    public UrlActionTask(final WebBrowserFragmentNew fragment, final String url, final int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0: {
                final Activity activity = this.fragment.requireActivity();
                String data = this.url;
                // The tel: prefix is stripped so the number can be checked and encoded the same
                // way in every case; a URL without the prefix is used whole.
                if (data.startsWith("tel:")) {
                    data = data.substring(4);
                }
                // USSD codes (starting and ending with * or #) are only handed to the dialer
                if ((data.startsWith("*") || data.startsWith("#")) && (data.endsWith("*") || data.endsWith("#"))) {
                    // For example, tel:*123# becomes *123#, which starts with * and ends with #,
                    // so it goes to the dialer instead of being called.
                    IntentUtils.showToast(Toast.LENGTH_LONG, BaseApplication.instance.getString(SharedStrings.shared_phone_call_ussd_message));
                    final Intent intent = new Intent(Intent.ACTION_DIAL, (Uri)null);
                    intent.setData(Uri.parse("tel:" + Uri.encode(data)));
                    activity.startActivity(intent);
                    return;
                }
                try {
                    // Without the CALL_PHONE permission the intent falls back to ACTION_DIAL,
                    // which only fills in the dialer. With it, ACTION_CALL places the call
                    // directly. For tel:12345 the data is tel:12345.
                    final Intent intent = new Intent((PermissionHelper.check(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) ? Intent.ACTION_DIAL : Intent.ACTION_CALL, Uri.parse("tel:" + Uri.encode(data)));
                    intent.setData(Uri.parse("tel:" + Uri.encode(data)));
                    activity.startActivity(intent);
                }
                catch (ActivityNotFoundException ex) {
                    // No app can handle the intent, so an error notice shows the number instead,
                    // unless the activity is finishing or destroyed.
                    final String errorTitle = BaseApplication.instance.getString(SharedStrings.shared_error);
                    if (!ActivityUtils.isFinishingOrDestroyed(activity)) {
                        DialogUtils.buildNoticeDialog(activity, errorTitle, data, null, true).show();
                    }
                }
                return;
            }
            case 1: {
                final DownloadHelper instance = DownloadHelper.getInstance(this.fragment.getContext());
                final String url = this.url;
                // Only the -2 result of enqueue is treated as a failure, and it is reported
                // together with the URL.
                final long downloadId = instance.enqueue(url);
                // -2 signals that the download failed
                if (downloadId == -2L) {
                    DialogUtils.showNotice(BaseApplication.instance.getString(SharedStrings.shared_download_error_of) + "\n" + url, this.fragment.getActivity());
                }
                return;
            }
            case 2: {
                this.fragment.webView.loadUrl(this.url);
                return;
            }
            case 3: {
                try {
                    final DownloadHelper instance = DownloadHelper.getInstance(this.fragment.getContext());
                    final String url = this.url;
                    final long downloadId = instance.enqueue(url);
                    if (downloadId == -2L) {
                        DialogUtils.showNotice(BaseApplication.instance.getString(SharedStrings.shared_download_error_of) + "\n" + url, this.fragment.getActivity());
                    }
                }
                catch (Exception cause) {
                    // Any exception from the download path is logged, and the URL is loaded in the
                    // web view instead.
                    BaseApplication.logError("WebBrowserFragmentNew.processImageUrl 2", cause);
                    this.fragment.webView.loadUrl(this.url);
                }
                return;
            }
            case 4: {
                this.fragment.webView.loadUrl(this.url);
                return;
            }
            case 5: {
                // requireActivity throws if the fragment is no longer attached.
                UrlPatterns.launchIntent(this.url, this.fragment.requireActivity());
                return;
            }
            default: {
                UrlPatterns.launchChooser(this.url, this.fragment.requireActivity());
                return;
            }
        }
    }
}
