/*
 * Serves as the WebView's chrome client, passing page events to a browser fragment and its
 * activity, which it holds through weak references that are null-checked wherever they are used. A
 * page's fullscreen request goes through enterFullscreen, which hides the web view and hands the
 * custom view to the activity. exitFullscreen reverses this, and it is reached from
 * onHideCustomView, from video completion, and from a video error, because onError reports the
 * error as unhandled. customView is the state the two share: while it is set, new fullscreen
 * requests are refused. Geolocation prompts consult a static per-domain table before asking the
 * user, and every file chooser request is sent to the fragment's single-Uri chooser.
 */
package com.seldelin.web.util;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.download.NetUtils;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.fragments.WebBrowserFragmentNew;

import common.ActivityUtils;

import java.lang.ref.WeakReference;
import java.util.Hashtable;

import app.resources.Strings;

import browser.LocationPromptListener;
import common.DialogUtils;

import common.StringUtils;

@SuppressLint("SetJavaScriptEnabled")
public class CustomChromeClient extends WebChromeClient implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    // Remembered geolocation decisions, keyed by domain
    public static final Hashtable locationPermissions = new Hashtable();
    /**
     * Weak references to the browser fragment, the web view and the activity, filled in by
     * CustomWebView when it installs this client; methods that need them return early once the
     * referent is gone.
     */
    public WeakReference fragmentRef;
    public WeakReference webViewRef;
    public WeakReference activityRef;
    /**
     * Set by enterFullscreen and cleared by exitFullscreen; while it is set, further fullscreen
     * requests are refused.
     */
    public View customView;
    public CustomViewCallback customViewCallback;
    /**
     * The VideoView found inside the fullscreen view, if any, with this client registered as its
     * completion and error listener.
     */
    public VideoView videoView;
    public Bitmap defaultVideoPoster;
    public View loadingView;
    public final void exitFullscreen() {
        // If any weak reference has been cleared, the method returns before touching state, so
        // customView stays set and later enterFullscreen calls are refused until a call gets
        // through.
        CustomWebView webView = (CustomWebView) webViewRef.get();
        if (webView == null) {
            return;
        }
        WebBrowserFragmentNew browserFragment = (WebBrowserFragmentNew) fragmentRef.get();
        if (browserFragment == null) {
            return;
        }
        final BaseActivity activity = (BaseActivity) activityRef.get();
        if (activity == null) {
            return;
        }

        // Undoes the visible steps of enterFullscreen: the activity's fullscreen view is removed
        // and the hidden web view is shown again.
        activity.removeFullscreenView();
        webView.setVisibility(View.VISIBLE);

        try {
            // Tells WebView that the custom view is gone; a NullPointerException, such as when no
            // callback was stored, is swallowed so the cleanup below still runs.
            customViewCallback.onCustomViewHidden();
        } catch (final NullPointerException ignored) {
        }

        // Clearing customView lets the next enterFullscreen be accepted, and detaching the
        // listeners stops a later completion or error of this player from calling back into this
        // client.
        customView = null;
        if (videoView != null) {
            videoView.setOnErrorListener(null);
            videoView.setOnCompletionListener(null);
            videoView = null;
        }
    }
    public final void enterFullscreen(final View view, final CustomViewCallback callback) {
        // Only one fullscreen view is allowed at a time: a second request is answered at once as
        // hidden, and the current view stays.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // These early returns happen before anything is stored, so a request made while the view,
        // fragment or activity is gone is dropped without its callback being called.
        CustomWebView webView = (CustomWebView) webViewRef.get();
        if (webView == null) {
            return;
        }

        WebBrowserFragmentNew browserFragment = (WebBrowserFragmentNew) fragmentRef.get();
        if (browserFragment == null) {
            return;
        }
        final BaseActivity activity = (BaseActivity) activityRef.get();
        if (activity == null) {
            return;
        }

        // The view and callback are stored before the web view is hidden so that exitFullscreen
        // can find the callback to notify.
        customView = view;
        customViewCallback = callback;
        webView.setVisibility(View.GONE);

        // When the custom view is a FrameLayout whose focused child is a VideoView, this client
        // listens to that player, so the end of playback or an error leaves fullscreen through
        // onCompletion.
        if (view instanceof FrameLayout) {
            final FrameLayout frameLayout = (FrameLayout) view;
            final View focusedChild = frameLayout.getFocusedChild();
            if (focusedChild instanceof VideoView) {
                videoView = (VideoView) focusedChild;
                videoView.setOnErrorListener(this);
                videoView.setOnCompletionListener(this);
            }
        }

        // The view fills its parent on a black background before the activity displays it.
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setBackgroundColor(Color.BLACK);

        activity.displayFullscreenView(view);
    }
    @Override
    public final Bitmap getDefaultVideoPoster() {
        // The result is cached after it is first made. While the fragment is gone this returns
        // null and it is made on a later call.
        if (defaultVideoPoster == null) {
            final Fragment fragment = (WebBrowserFragmentNew) fragmentRef.get();
            if (fragment == null) {
                return null;
            }

            // Builds a 1x1 ARGB_8888 bitmap whose single pixel is the black colour from the
            // fragment's resources.
            defaultVideoPoster = Bitmap.createBitmap(new int[] { fragment.getResources().getColor(android.R.color.black) }, 1, 1, Bitmap.Config.ARGB_8888);
        }
        return defaultVideoPoster;
    }
    @Override
    public final View getVideoLoadingProgressView() {
        // The ProgressBar is created once, with the activity as its context. While the activity is
        // gone this returns null, because loadingView is still null, and creation is tried again
        // on a later call.
        if (loadingView == null) {
            final BaseActivity activity = (BaseActivity) activityRef.get();
            if(activity == null) return loadingView;

            loadingView = new ProgressBar(activity);
        }
        return loadingView;
    }
    @Override
    public final void onCompletion(final MediaPlayer mediaPlayer) {
        // Runs when playback of the registered VideoView ends, and also after a playback error,
        // because onError returns false.
        exitFullscreen();
    }

    @Override
    public final void onExceededDatabaseQuota(final String url, final String databaseIdentifier, final long currentQuota, final long estimatedSize, final long totalUsedQuota, final WebStorage.QuotaUpdater quotaUpdater) {
        // Grants the storage already used plus the page's estimate; for example, 5 MB used and a 2
        // MB estimate give a 7 MB quota.
        quotaUpdater.updateQuota(totalUsedQuota + estimatedSize);
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        // Decisions are keyed by the authority NetUtils extracts from the origin, and the same key
        // is handed to the dialog listeners.
        final String currentDomain = NetUtils.getAuthority(origin);

        if (locationPermissions.containsKey(currentDomain)) {
            final Boolean permission = (Boolean) locationPermissions.get(currentDomain);

            // A stored decision answers at once with retain set to true, so WebView keeps the
            // answer beyond the current page; exceptions from invoke are swallowed.
            if (permission != null) {
                if (permission) {
                    try {
                        callback.invoke(origin, true, true);
                    } catch (final Exception e) {
                    }

                } else {
                    try {
                        callback.invoke(origin, false, true);
                    } catch (final Exception e) {
                    }

                }
                return;
            }
        }

        // Without the activity the prompt is left unanswered, as it also is when the activity is
        // unavailable below.
        final BaseActivity activity = (BaseActivity) activityRef.get();
        if(activity == null) return;

        final String title = BaseApplication.instance.getString(Strings.web_lightning_browser_fragment_location_dialog_title);
        // The domain shown in the message is shortened by StringUtils.truncate with a limit of 30.
        final String message = BaseApplication.instance.getString(Strings.web_lightning_browser_fragment_location_dialog_message, StringUtils.truncate(30, currentDomain));

        // Both listeners get the domain, callback and origin they answer for, and they are told
        // apart only by the final argument.
        final LocationPromptListener allowListener = new LocationPromptListener(currentDomain, callback, origin, 0);
        final LocationPromptListener denyListener = new LocationPromptListener(currentDomain, callback, origin, 1);

        if(!ActivityUtils.isUnavailable(activity)) {
            DialogUtils.buildOkCancelDialog(activity, title, message, allowListener, denyListener, true).show();
        }
    }
    @Override
    public final void onHideCustomView() {
        exitFullscreen();
    }
    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        final WebBrowserFragmentNew browserFragment = (WebBrowserFragmentNew) fragmentRef.get();
        if (browserFragment == null) {
            return;
        }


        if(browserFragment.loadingProgressBar != null) {
            browserFragment.loadingProgressBar.setProgress(progress);
            // The bar is shown while a page loads and hidden once loading completes: a progress of
            // 45 shows it at 45, and a progress of 100 hides it.
            if (progress < 100) {
                browserFragment.loadingProgressBar.setVisibility(View.VISIBLE);
            } else {
                browserFragment.loadingProgressBar.setVisibility(View.GONE);
            }
        }

        super.onProgressChanged(view, progress);
    }
    @Override
    public final void onReceivedIcon(final WebView view, final Bitmap icon) {
        final WebBrowserFragmentNew browserFragment = (WebBrowserFragmentNew) fragmentRef.get();
        if (browserFragment == null) {
            return;
        }
        // Passes the icon together with the URL the view reports at this moment.
        browserFragment.updateFavicon(view.getUrl(), icon);
    }
    @Override
    public final void onReceivedTitle(final WebView view, final String title) {
        final WebBrowserFragmentNew fragment = (WebBrowserFragmentNew) fragmentRef.get();
        if (fragment == null) {
            return;
        }

        switch (view.getId()) {
            default:
                break;
        }

        super.onReceivedTitle(view, title);
    }
    @Override
    public final void onShowCustomView(final View view, final int requestedOrientation, final CustomViewCallback callback) {
        // Both onShowCustomView overloads lead to enterFullscreen, and requestedOrientation is not
        // used.
        enterFullscreen(view, callback);
    }
    @Override
    public final boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
        // Returning false marks the error as unhandled, so MediaPlayer then calls onCompletion,
        // which leaves fullscreen.
        return false;
    }
    @Override
    public final void onShowCustomView(final View view, final CustomViewCallback callback) {
        enterFullscreen(view, callback);
    }
    /**
     * The file chooser of current WebViews goes the same way as the old overloads below: the chosen
     * Uri comes back as a one-element array, a cancel as null.
     */
    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // Returning false when the fragment is gone leaves the request to WebView's default
        // handling; returning true promises that filePathCallback will be called.
        final WebBrowserFragmentNew fragment = (WebBrowserFragmentNew) fragmentRef.get();
        if (fragment == null) {
            return false;
        }
        fragment.openFileChooser((ValueCallback<Uri>) uri -> filePathCallback.onReceiveValue(uri == null ? null : new Uri[] {uri}));
        return true;
    }
    /**
     * Each openFileChooser overload passes the callback to the fragment unchanged. acceptType and
     * capture are ignored, and nothing is delivered when the fragment is gone.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        final WebBrowserFragmentNew fragment = (WebBrowserFragmentNew) fragmentRef.get();
        if (fragment == null) {
            return;
        }

        fragment.openFileChooser(uploadMsg);
    }
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        final WebBrowserFragmentNew fragment = (WebBrowserFragmentNew) fragmentRef.get();
        if (fragment == null) {
            return;
        }

        fragment.openFileChooser(uploadMsg);
    }
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        final WebBrowserFragmentNew fragment = (WebBrowserFragmentNew) fragmentRef.get();
        if (fragment == null) {
            return;
        }

        fragment.openFileChooser(uploadMsg);
    }
}
