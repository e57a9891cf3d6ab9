/*
 * Builds the browser's WebView. Each constructor runs initialize, which sets up gesture handling,
 * checks once per process whether device location is switched off, detects location providers and
 * then applies fixed WebSettings. setWebLightningBrowserFragment attaches or detaches the page,
 * chrome and download clients, giving them weak references to the fragment and its activity. Back
 * navigation is redefined: canGoBack and goBack both rely on getPreviousUrlHistoryIndex, which
 * walks the history backwards and skips entries according to their scheme and to how their intent
 * resolves.
 */
package com.seldelin.web.util;

import app.dispatch.DispatchRunnable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.WebActivity;
import com.seldelin.web.fragments.WebBrowserFragmentNew;

import common.BackgroundExecutor;

import urls.UrlPatterns;

import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.List;

import browser.DownloadHandler;
import browser.GestureHandler;
import browser.BrowserWebViewClient;

import common.BitmapUtils;
import common.ConfigFlags;

import agent.UserAgents;

public final class CustomWebView extends WebView {
    /**
     * True when the LocationManager lists a GPS or network provider; settingsInitialization reads
     * it to switch geolocation on, so it must be set first.
     */
    public boolean hasLocationProviders;
    public WebSettings settings;
    public WeakReference fragmentRef;
    public WeakReference activityRef;
    public BrowserWebViewClient webViewClient;
    public CustomChromeClient chromeClient;
    public DownloadHandler downloadListener;
    public GestureDetector gestureDetector;
    /**
     * Static, so the location-mode check in initialize runs only for the first instance in the
     * process.
     */
    public static boolean locationInitialized = false;
    public CustomWebView(final Context context) {
        super(context);
        initialize(context);
    }
    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }
    private int getPreviousUrlHistoryIndex() {
        WebBackForwardList backForwardList = copyBackForwardList();
        // Walks from the entry before the current one toward the oldest and returns the first
        // accepted index, or -1 if none is accepted. For example, with current index 3, a mailto
        // entry at 2 and an accepted page at 1, the result is 1.
        for (int i = backForwardList.getCurrentIndex() - 1; i >= 0; i--) {
            String url = backForwardList.getItemAtIndex(i).getUrl();
            // An entry without a URL is accepted as it is.
            if (url == null) {
                return i;
            }
            // Lower-casing makes the scheme checks case-insensitive, and the lower-cased form is
            // also what gets parsed below.
            url = url.toLowerCase();

            // Entries that only hand off to other apps are skipped
            if (url.startsWith("mailto:") || url.startsWith("market://") || url.startsWith("intent://")
                    || url.startsWith("tel://") || url.startsWith("geo://")) {
                continue;
            }

            try {
                // If some activity resolves the parsed intent, the entry is kept only when it
                // matches UrlPatterns.urlPattern and isHandledByApp returns false. If no activity
                // resolves it, the entry is kept only when the intent names no package.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                if (BaseApplication.instance.getPackageManager().resolveActivity(intent, 0) != null) {
                    if (UrlPatterns.urlPattern.matcher(url).matches() && !UrlPatterns.isHandledByApp(intent)) {
                        return i;
                    }
                } else if (intent.getPackage() == null) {
                    return i;
                }
            } catch (URISyntaxException e) {
                e.getMessage();
                return i;
            }
        }

        return -1;
    }
    public final void initialize(Context context) {
        // In a developer tool's edit mode the view is left without gesture handling or settings.
        if (this.isInEditMode()) {
            return;
        }

        gestureDetector = new GestureDetector(context, new GestureHandler(this));
        if(!locationInitialized) {
            boolean locationOff;
            try {
                // A LOCATION_MODE of 0 is LOCATION_MODE_OFF; a failed read counts as not off, so
                // no task is queued.
                locationOff = Settings.Secure.getInt(BaseApplication.instance.getContentResolver(), Settings.Secure.LOCATION_MODE) == 0;
            } catch (Exception e) {
                locationOff = false;
            }

            // The task runs on the main thread after construction, once the fragment has handed
            // its activity over.
            if (locationOff) {
                BackgroundExecutor.execute(new DispatchRunnable(28, this));
            }
            locationInitialized = true;
        }
        try {
            // A failed provider lookup leaves hasLocationProviders false, so
            // settingsInitialization turns geolocation off.
            final LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            List<String> providers = locationManager.getAllProviders();
            if (providers.contains(LocationManager.GPS_PROVIDER) || providers.contains(LocationManager.NETWORK_PROVIDER)) {
                hasLocationProviders = true;
            }
        } catch (final Exception e) {
            hasLocationProviders = false;
        }

        setDrawingCacheBackgroundColor(0x00000000);
        setFocusableInTouchMode(true);
        setFocusable(true);
        setAnimationCacheEnabled(false);
        setAlwaysDrawnWithCacheEnabled(true);
        setDrawingCacheEnabled(true);
        setBackgroundColor(context.getResources().getColor(android.R.color.white));

        getRootView().setBackground(null);
        setWillNotCacheDrawing(false);
        setScrollbarFadingEnabled(true);
        setSaveEnabled(true);

        // settings must be stored before settingsInitialization, which uses it throughout.
        settings = getSettings();

        settingsInitialization();
    }
    @Override
    public final boolean canGoBack() {
        // True only when an accepted earlier entry exists, so history made up of skipped entries
        // alone does not allow going back.
        return getPreviousUrlHistoryIndex() > -1;
    }
    @Override
    public final void goBack() {
        try {
            // The step is negative: an accepted entry at 1 with current index 3 gives
            // goBackOrForward(-2), jumping over the skipped entry. Any exception falls back to the
            // plain one-step goBack.
            int index = getPreviousUrlHistoryIndex() - copyBackForwardList().getCurrentIndex();
            goBackOrForward(index);
        } catch (Exception e) {
            super.goBack();
        }

    }
    @Override
    public final boolean isPrivateBrowsingEnabled() {
        try {
            // Exceptions from the platform call are logged and read as private browsing being off.
            return super.isPrivateBrowsingEnabled();
        } catch (Exception e) {
            BaseApplication.logError("CustomWebView.isPrivateBrowsingEnabled", e);
            return false;
        }
    }
    @Override
    public final void onDetachedFromWindow() {

        super.onDetachedFromWindow();
    }
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // The gesture detector sees every touch event, but its result is ignored and WebView still
        // handles the event.
        gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }
    @Override
    public final void onWindowVisibilityChanged(final int visibility) {
        final boolean isVisible = visibility == View.VISIBLE;

        // Activation and enabled state follow window visibility, so the view is disabled whenever
        // its window is not visible.
        setActivated(isVisible);
        setEnabled(isVisible);

        super.onWindowVisibilityChanged(visibility);
    }

    public void setWebLightningBrowserFragment(WebBrowserFragmentNew fragment) {
        // With a fragment, new page, chrome and download clients are built and installed, each
        // given weak references to the fragment or its activity; the chrome client also gets one
        // to this view.
        if (fragment != null) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.activityRef = new WeakReference<>((BaseActivity) fragment.getActivity());
            BrowserWebViewClient client = new BrowserWebViewClient();
            client.loaded = false;
            client.fragmentRef = new WeakReference<>(fragment);
            client.activityRef = new WeakReference<>((WebActivity) fragment.getActivity());
            setWebViewClient(this.webViewClient = client);
            CustomChromeClient chromeClient = new CustomChromeClient();
            chromeClient.webViewRef = new WeakReference<>(this);
            chromeClient.fragmentRef = new WeakReference<>(fragment);
            chromeClient.activityRef = new WeakReference<>((BaseActivity) fragment.getActivity());
            setWebChromeClient(this.chromeClient = chromeClient);
            DownloadHandler downloadHandler = new DownloadHandler();
            downloadHandler.activityRef = new WeakReference<>(fragment.getActivity());
            setDownloadListener(this.downloadListener = downloadHandler);
            return;
        }

        // With null, the clients are detached and the chrome client's fullscreen, video and poster
        // state is cleared. This path reads chromeClient, so it expects an earlier call with a
        // fragment to have installed one.
        if(this.fragmentRef != null) this.fragmentRef.clear();
        if(this.activityRef != null) this.activityRef.clear();

        setWebViewClient(null);
        webViewClient = null;

        setWebChromeClient(null);
        chromeClient.customView = null;
        chromeClient.customViewCallback = null;
        if(chromeClient.videoView != null) {
            chromeClient.videoView.setOnErrorListener(null);
            chromeClient.videoView.setOnCompletionListener(null);
            chromeClient.videoView = null;
        }
        if(chromeClient.defaultVideoPoster !=null) {
            // The cached poster bitmap is recycled through BitmapUtils before the reference is
            // dropped.
            BitmapUtils.recycle(chromeClient.defaultVideoPoster);
            chromeClient.defaultVideoPoster = null;
        }
        chromeClient.loadingView = null;
        chromeClient = null;

        setDownloadListener(null);
        downloadListener = null;
    }
    @SuppressLint("SetJavaScriptEnabled")
    public void settingsInitialization() {
        settings.setDomStorageEnabled(true);

        settings.setAllowFileAccess(true);
        settings.setDatabaseEnabled(true);
        settings.setSupportZoom(true);

        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        settings.setAllowContentAccess(true);

        // JavaScript runs, but pages cannot open windows on their own and multiple windows are not
        // supported.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(false);
        settings.setSupportMultipleWindows(false);

        settings.setSaveFormData(true);

        // Geolocation follows hasLocationProviders, so initialize must run the provider check
        // before calling this method.
        if (hasLocationProviders) {
            settings.setGeolocationEnabled(true);
        } else {
            settings.setGeolocationEnabled(false);
        }

        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        settings.setBlockNetworkImage(false);
        settings.setLoadsImagesAutomatically(true);
        // ConfigFlags chooses between the two UserAgents strings.
        settings.setUserAgentString(ConfigFlags.useDefaultUserAgent() ? UserAgents.defaultAgent : UserAgents.alternateAgent);
        // Mixed content is neither fully allowed nor fully blocked; the WebView handles it in its
        // compatibility mode.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }
}
