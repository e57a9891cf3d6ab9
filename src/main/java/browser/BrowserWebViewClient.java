/*
 * Keeps the browser fragment's page controls in step with WebView callbacks and answers the web
 * view's requests for a decision. onPageStarted and onPageFinished flip loaded and, through
 * showPage, update the URL bar, both refresh spinner and image pairs, and the navigation buttons.
 * shouldInterceptRequest blanks requests to listed hosts. The dialog callbacks prompt on the
 * activity. Fragment and activity sit behind public weak references, and each callback first
 * checks that they are still usable. When the activity is gone, each prompt is answered with a
 * refusal.
 */
package browser;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import common.DialogUtils;
import com.seldelin.shared.BaseApplication;
import com.seldelin.web.fragments.WebBrowserFragmentNew;

import java.io.ByteArrayInputStream;
import java.lang.ref.WeakReference;
import java.util.Locale;

import app.resources.Ids;
import app.resources.Layouts;
import app.resources.Strings;
import common.ActivityUtils;
import session.SessionState;
import settings.BrowserSettings;
import urls.UrlPatterns;

/**
 * Web view client of the browser screen. It keeps the fragment's URL bar, favicon, refresh
 * spinners and navigation buttons in step with the page, hands URLs that belong to other apps to
 * those apps, and asks the user where the web view asks the client (form resubmission,
 * certificate error, authentication).
 */
public class BrowserWebViewClient extends WebViewClient {
    /**
     * True from onPageFinished until the next onPageStarted.
     */
    public boolean loaded;
    public WeakReference fragmentRef;
    public WeakReference activityRef;

    private WebBrowserFragmentNew fragment() {
        // An unset or cleared reference gives null here, and every caller then skips the view
        // updates.
        WebBrowserFragmentNew fragment = fragmentRef != null ? (WebBrowserFragmentNew) fragmentRef.get() : null;
        // The views are gone after onDestroyView.
        return fragment != null && fragment.urlEditText != null ? fragment : null;
    }

    private Activity activity() {
        Activity activity = activityRef != null ? (Activity) activityRef.get() : null;
        // Also null for an activity that ActivityUtils reports as unavailable, so no dialog is
        // built on it.
        return ActivityUtils.isUnavailable(activity) ? null : activity;
    }

    /** The URL bar shows the page's URL, unless the user is typing in it. */
    private static void showPage(WebBrowserFragmentNew fragment, String url, boolean loading) {
        // Focus is read from the clearable layout's listener, so text the user is typing is not
        // overwritten. A null URL leaves the text unchanged.
        if (url != null && !fragment.clearableEditTextLayout.getFocusFromFocusChangeListener()) {
            fragment.urlEditText.setText(url);
        }
        // The spinner and the refresh image take opposite visibilities. INVISIBLE keeps their
        // layout space, so the bar's size does not change between states.
        int spinner = loading ? View.VISIBLE : View.INVISIBLE;
        int image = loading ? View.INVISIBLE : View.VISIBLE;
        fragment.topRefreshProgressBar.setVisibility(spinner);
        fragment.bottomRefreshProgressBar.setVisibility(spinner);
        fragment.topRefreshImage.setVisibility(image);
        fragment.bottomRefreshImage.setVisibility(image);
        fragment.updateNavigationButtons();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Cleared before the fragment check, so the flag tracks loading even when no fragment is
        // attached.
        loaded = false;
        WebBrowserFragmentNew fragment = fragment();
        if (fragment != null) {
            fragment.updateFavicon(url, favicon);
            showPage(fragment, url, true);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loaded = true;
        WebBrowserFragmentNew fragment = fragment();
        if (fragment != null) {
            showPage(fragment, url, false);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The request-based overload defers to the string one, so both callback paths apply the
        // same hand-off rule.
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    /** mailto:, tel:, geo:, market:// and intent:// links open in the app that handles them. */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Activity activity = activity();
        // Returning false lets the WebView load the URL itself. With no usable activity, even a
        // hand-off URL stays in the WebView.
        if (activity == null || !UrlPatterns.isHandOff(url)) {
            return false;
        }
        UrlPatterns.launchIntent(url, activity);
        return true;
    }

    /**
     * While protection is on, a request to a host of the protection list, or to a subdomain of one,
     * gets an empty response instead of loading.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        String host = request.getUrl().getHost();
        // Returning null lets the WebView load normally. When protection is off or the URL has no
        // host, no lookup is done.
        if (!BrowserSettings.protectionEnabled || host == null) {
            return null;
        }
        // Lowercased with the ROOT locale so matching ignores case without locale-specific letter
        // rules.
        String domain = host.toLowerCase(Locale.ROOT);
        synchronized (SessionState.entries) {
            // Drops one leading label per pass until a listed domain matches. For a.b.c the checks
            // are a.b.c, then b.c, then c. Once no dot is left, the request loads normally.
            while (!SessionState.entries.contains(domain)) {
                int dot = domain.indexOf('.');
                if (dot < 0) {
                    return null;
                }
                domain = domain.substring(dot + 1);
            }
        }
        // An empty text/plain body answers the request, so the WebView does not fetch it from the
        // host.
        return new WebResourceResponse("text/plain", "UTF-8", new ByteArrayInputStream(new byte[0]));
    }

    @Override
    public void onFormResubmission(WebView view, final Message dontResend, final Message resend) {
        Activity activity = activity();
        if (activity == null) {
            // With no activity to ask, the form data is not sent again.
            dontResend.sendToTarget();
            return;
        }
        DialogUtils.buildOkCancelDialog(activity, BaseApplication.instance.getString(Strings.web_lightning_browser_fragment_form_resubmission_title),
                BaseApplication.instance.getString(Strings.web_lightning_browser_fragment_form_resubmission_message),
                resend::sendToTarget, dontResend::sendToTarget, false).show();
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        Activity activity = activity();
        if (activity == null) {
            // With no activity to ask, the page with the certificate error is not loaded.
            handler.cancel();
            return;
        }
        // OK proceeds past the certificate error; Cancel cancels the load.
        DialogUtils.buildOkCancelDialog(activity, null, BaseApplication.instance.getString(Strings.web_lightning_browser_fragment_web_site_certificate_error),
                handler::proceed, handler::cancel, false).show();
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
        Activity activity = activity();
        if (activity == null) {
            // With no activity to show the form on, the authentication request is cancelled.
            handler.cancel();
            return;
        }
        View form = LayoutInflater.from(activity).inflate(Layouts.web_authentication_form_dialog, null);
        final EditText login = form.findViewById(Ids.web_authentication_form_dialog_login);
        final EditText password = form.findViewById(Ids.web_authentication_form_dialog_password);
        final Dialog dialog = DialogUtils.wrapInDialog(activity, form, false, false);
        form.findViewById(Ids.web_authentication_form_dialog_ok_button).setOnClickListener(v -> {
            dialog.dismiss();
            // The login is trimmed, but the password is passed as typed, so spaces in it are kept.
            handler.proceed(login.getText().toString().trim(), password.getText().toString());
        });
        form.findViewById(Ids.web_authentication_form_dialog_cancel_button).setOnClickListener(v -> {
            dialog.dismiss();
            // Both buttons dismiss the dialog before answering the handler, so each request gets
            // exactly one answer from the user's tap.
            handler.cancel();
        });
        dialog.show();
    }
}
