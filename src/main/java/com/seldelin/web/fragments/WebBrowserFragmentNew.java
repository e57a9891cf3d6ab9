/*
 * Hosts a browser screen in a fragment: a custom WebView with a URL bar, refresh, back, forward,
 * shield and star buttons spread over a top row and a second navigation bar. onCreateView looks up
 * the views and attaches listener objects that call back into this fragment, so it must run before
 * any method that touches those fields, and onDestroyView drops them again. Text typed in the URL
 * bar reaches loadUrlOrSearch, which either loads it as an address or appends it to the search
 * prefix. Toolbar visibility and bar heights are recomputed by updateLayoutForOrientation on
 * orientation changes, on the quick setting and on resume. Back presses are checked against
 * fullscreen, page history and the host intent in a fixed order.
 */
package com.seldelin.web.fragments;

import app.dispatch.DispatchRunnable;
import app.download.DownloadSuccessEvent;
import app.search.BackClickListener;
import app.search.ForwardClickListener;
import app.search.LinkLongPressTask;
import app.search.ToolbarClickListener;
import app.search.UrlActionTask;
import app.search.UrlBarEditorListener;
import app.search.UrlBarKeyListener;
import app.search.WebSearchState;
import app.ui.fragment.QuickSettingsFragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.MailTo;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.seldelin.shared.BaseApplication;
import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.shared.widget.ClearableEditTextLayout;
import com.seldelin.shared.widget.FaviconView;
import com.seldelin.web.WebActivity;
import com.seldelin.web.util.CustomWebView;
import listeners.UrlBarFocusListener;

import common.BackgroundExecutor;
import common.SharedDimens;
import common.SharedDrawables;
import common.SharedStrings;

import common.ActivityUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Locale;

import app.resources.Drawables;
import app.resources.Ids;
import app.resources.Layouts;
import app.resources.Strings;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import settings.BrowserSettings;

import common.StringUtils;
import common.BitmapUtils;
import cache.BitmapCache;
import common.DialogUtils;
import urls.UrlUtils;
import tasks.ClearHistoryRunnable;

/**
 * The WebSearchState view model carries a pending query and an active flag, and onResume consumes
 * both.
 */
public class WebBrowserFragmentNew extends QuickSettingsFragment<WebSearchState> {

    public CustomWebView webView;
    public EditText urlEditText;
    public ProgressBar loadingProgressBar;
    public RelativeLayout refreshTopLayout, refreshBottomLayout;
    public ProgressBar topRefreshProgressBar, bottomRefreshProgressBar;
    public ImageView topRefreshImage, bottomRefreshImage;
    public LinearLayout navigationBar;
    public LinearLayout navigationBarSecond;
    /**
     * Search engine prefix ending in "q=", built in onCreateView with the device language;
     * loadUrlOrSearch appends the encoded query to it.
     */
    public String searchUrl;
    public CookieManager cookieManager;
    public ImageView forwardButtonBottom, backButtonBottom;
    public ImageView forwardButtonTop, backButtonTop;
    public FaviconView faviconView;
    public ClearableEditTextLayout clearableEditTextLayout;
    /**
     * Fallback favicon shown when a page supplies none; its bounds are set once in onCreateView so
     * it can be drawn.
     */
    public Drawable worldIcon;
    public ImageView shieldButton, starButton;
    /**
     * When true, portrait mode hides the second navigation bar; it is set from the quick setting
     * and reset to false on every pause.
     */
    public boolean navigationHidden;

    @Override
    public final void onSaveInstanceState(Bundle bundle) {}

    @Override
    public final void onSettingChanged(int key, boolean value) {
        navigationHidden = value;
        updateLayoutForOrientation();
    }

    public final void openFileChooser(final ValueCallback uploadMsg) {
        Activity activity = getActivity();
        // Without a live activity the callback is neither stored nor answered.
        if (activity == null || !isActivityAlive()) {
            return;
        }
        // The callback is parked in a static field of WebActivity before the chooser starts,
        // because the result is delivered to the activity under request code 1708, not to this
        // fragment.
        WebActivity.fileChooserCallback = uploadMsg;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        activity.startActivityForResult(Intent.createChooser(intent, BaseApplication.instance.getString(Strings.web_lightning_browser_fragment_select_file_chooser_title)), 1708);
    }

    public final void loadUrlOrSearch(String filledString) {
        final String text = filledString;
        // Focus moves to the page even for empty input, which takes it away from the URL bar.
        webView.requestFocus();
        if (StringUtils.isEmpty(text)) {
            return;
        }
        // This local variable shadows the field; the field keeps the search prefix used further
        // down.
        String searchUrl = text.trim();
        webView.stopLoading();
        // Add a scheme to well-known host prefixes
        if (searchUrl.startsWith("www.")) {
            searchUrl = "http://" + searchUrl;
        } else if (searchUrl.startsWith("ftp.")) {
            searchUrl = "ftp://" + searchUrl;
        }
        boolean containsPeriod = searchUrl.contains(".");
        boolean aboutScheme = searchUrl.contains("about:");
        String lowerCaseUrl = searchUrl.toLowerCase();
        boolean validURL = false;
        try {
            if (Uri.parse(lowerCaseUrl).getScheme() != null) {
                validURL = true;
            }
        } catch (Exception e) {
            // not a parsable uri
        }
        if (!validURL && (searchUrl.contains(" ") || !containsPeriod) && !aboutScheme) {
            // Looks like a search query: send it to the search engine
            try {
                searchUrl = URLEncoder.encode(searchUrl, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                    /*
                      This shouldn't be thrown since the encoding must be
                      valid and only a select few exist.
                    */
            }
            webView.loadUrl(this.searchUrl + searchUrl);
        } else if (!validURL) {
            // Looks like a url without a scheme
            webView.loadUrl("http://" + searchUrl);
        } else {
            webView.loadUrl(searchUrl);
        }
    }

    public final void updateFavicon(String url, Bitmap favicon) {
        // urlEditText is nulled in onDestroyView, so this check skips updates that arrive after
        // the views are gone.
        if(urlEditText != null) {
            if (favicon == null) {
                faviconView.setImageDrawable(worldIcon);
            } else {
                faviconView.setImageBitmap(favicon);
                Bitmap copyFav = null;
                try {
                    // The cache gets its own copy instead of sharing the bitmap shown in the view;
                    // if copying or caching fails, the partial copy (possibly null) is recycled
                    // and the original bitmap is cached instead.
                    copyFav = favicon.copy(favicon.getConfig(), favicon.isMutable());
                    BitmapCache.put(url, copyFav);
                } catch (Exception e) {
                    BitmapUtils.recycle(copyFav);
                    BitmapCache.put(url, favicon);
                }
            }
        }
    }

    /**
     * Shield and star follow the bottom value, while back, forward and refresh in the top row
     * follow the top value; the bottom back and forward buttons are left as they are.
     */
    public final void setToolbarVisibility(int topVisibility, int bottomVisibility) {
        shieldButton.setVisibility(bottomVisibility);
        backButtonTop.setVisibility(topVisibility);
        forwardButtonTop.setVisibility(topVisibility);
        refreshTopLayout.setVisibility(topVisibility);
        starButton.setVisibility(bottomVisibility);
    }

    /**
     * Reads the WebView's history at call time, so it reflects only navigations that have already
     * happened.
     */
    public final void updateNavigationButtons() {
        backButtonTop.setEnabled(webView.canGoBack());
        backButtonBottom.setEnabled(webView.canGoBack());
        forwardButtonTop.setEnabled(webView.canGoForward());
        forwardButtonBottom.setEnabled(webView.canGoForward());
    }

    /**
     * Works in two passes, visibility first and then text size and bar heights. While the URL bar
     * holds focus, every toolbar button is hidden in either orientation. Otherwise landscape shows
     * both groups and always hides the second bar, and portrait shows only the bottom group and
     * hides the second bar only when navigationHidden is set. Orientations other than landscape
     * and portrait change nothing.
     */
    public final void updateLayoutForOrientation() {
        Resources res = BaseApplication.instance.getResources();
        int orientation = res.getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (clearableEditTextLayout.getFocusFromFocusChangeListener()) {
                setToolbarVisibility(View.GONE, View.GONE);
            } else {
                setToolbarVisibility(View.VISIBLE, View.VISIBLE);
            }
            navigationBarSecond.setVisibility(View.GONE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (clearableEditTextLayout.getFocusFromFocusChangeListener()) {
                setToolbarVisibility(View.GONE, View.GONE);
            } else {
                setToolbarVisibility(View.GONE, View.VISIBLE);
            }
            if(navigationHidden){
                navigationBarSecond.setVisibility(View.GONE);
            } else {
                navigationBarSecond.setVisibility(View.VISIBLE);
            }
        }
        orientation = BaseApplication.instance.getResources().getConfiguration().orientation;
        RelativeLayout.LayoutParams params;
        int height;
        if(orientation == Configuration.ORIENTATION_LANDSCAPE) {
            urlEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(SharedDimens.default_text_size_landscape));

            params = (RelativeLayout.LayoutParams) navigationBar
                    .getLayoutParams();
            params.height = (int) getResources().getDimension(SharedDimens.panel_single_line_height_landscape);
            height = params.height;
            navigationBar.setLayoutParams(params);
            // The second bar copies the first bar's height so both rows match in each orientation.
            params = (RelativeLayout.LayoutParams) navigationBarSecond
                    .getLayoutParams();
            params.height = height;
            navigationBarSecond.setLayoutParams(params);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            urlEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(SharedDimens.default_text_size_portrait));

            params = (RelativeLayout.LayoutParams) navigationBar
                    .getLayoutParams();
            params.height = (int) getResources().getDimension(SharedDimens.panel_single_line_height_portrait);
            height = params.height;
            navigationBar.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) navigationBarSecond
                    .getLayoutParams();
            params.height = height;
            navigationBarSecond.setLayoutParams(params);
        }
    }

    @Override
    public final Class getViewModelClass(){
        return WebSearchState.class;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        // The icon survives view recreation until onDestroyView clears it.
        if(worldIcon == null) {
            worldIcon = getResources().getDrawable(SharedDrawables.shared_world_icon);
            worldIcon.setBounds(0, 0, worldIcon.getIntrinsicWidth(), worldIcon.getIntrinsicHeight());
        }

        title = BaseApplication.instance.getString(Strings.web_initial_fragment_navbar_title);
        View rootView = inflater.inflate(Layouts.web_browser_fragment_new, container, false);
        webView = rootView.findViewById(Ids.web_browser_fragment_new_web_view);
        // Fallback when the id lookup fails: only the root's direct children are scanned for a
        // CustomWebView.
        if(webView == null && rootView instanceof ViewGroup){
            ViewGroup viewGroup = (ViewGroup) rootView;
            int count = viewGroup.getChildCount();
            for(int i=0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                if(view instanceof CustomWebView) {
                    this.webView = ((CustomWebView)view);
                    break;
                }
            }
        }

        if(this.webView != null){
            // Gives the WebView a back reference to this fragment; onDestroyView clears it again.
            webView.setWebLightningBrowserFragment(this);
        } else {
            // A missing WebView is only logged, and setup continues.
            BaseApplication.logError("WebBrowserFragmentNew:onCreateView", new NullPointerException("customWebView is null: not found!"));
        }
        final Activity activity = getActivity();

        // CookieManager is a process-wide singleton, so turning on cookie acceptance here affects
        // every WebView in the process.
        cookieManager = CookieManager.getInstance();
        CookieSyncManager.createInstance(activity);
        cookieManager.setAcceptCookie(true);
        topRefreshProgressBar = rootView.findViewById(Ids.web_browser_fragment_new_button_refresh_top_progressbar);
        bottomRefreshProgressBar = rootView.findViewById(Ids.web_browser_fragment_new_button_refresh_bottom_progressbar);
        loadingProgressBar = rootView.findViewById(Ids.web_browser_fragment_new_horizontal_loading_progressbar);
        loadingProgressBar.setVisibility(View.GONE);
        searchUrl = "https://www.google.com/search?ie=utf-8&oe=utf-8&client=firefox-a&hl=" + Locale.getDefault().getLanguage() + "&q=";

        // The soft keyboard starts hidden so it does not cover the page when the fragment opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        topRefreshImage = rootView.findViewById(Ids.web_browser_fragment_new_button_refresh_top_progressbar_image);
        bottomRefreshImage = rootView.findViewById(Ids.web_browser_fragment_new_button_refresh_bottom_progressbar_image);
        refreshTopLayout = rootView.findViewById(Ids.web_browser_fragment_new_button_refresh_top);
        refreshBottomLayout =  rootView.findViewById(Ids.web_browser_fragment_new_button_refresh_bottom);
        // One listener instance serves both refresh buttons; the integer selects the
        // ToolbarClickListener action, and the shield and star buttons below pass other values.
        ToolbarClickListener refreshClickListener = new ToolbarClickListener(this, 0);
        refreshTopLayout.setOnClickListener(refreshClickListener);
        refreshBottomLayout.setOnClickListener(refreshClickListener);
        urlEditText = rootView.findViewById(Ids.web_browser_fragment_new_url_edit_text);
        // Focusing the URL bar selects its whole text, so typing replaces the current address.
        urlEditText.setSelectAllOnFocus(true);
        faviconView = rootView.findViewById(Ids.web_browser_fragment_new_favicon);
        navigationBar = rootView.findViewById(Ids.web_browser_fragment_new_navigation_bar);
        navigationBarSecond = rootView.findViewById(Ids.web_browser_fragment_new_navigation_bar_2);
        urlEditText.setOnKeyListener(new UrlBarKeyListener(this));
        urlEditText.setOnEditorActionListener(new UrlBarEditorListener(this));
        shieldButton = rootView.findViewById(Ids.web_browser_fragment_new_button_shield);
        shieldButton.setOnClickListener(new ToolbarClickListener(this, 1));
        starButton = rootView.findViewById(Ids.web_browser_fragment_new_button_star);
        starButton.setOnClickListener(new ToolbarClickListener(this, 2));
        clearableEditTextLayout = rootView.findViewById(Ids.web_browser_fragment_clearable_edittext_layout);
        clearableEditTextLayout.setExternalFocusChangeListener(new UrlBarFocusListener(3, this));
        forwardButtonTop = rootView.findViewById(Ids.web_browser_fragment_new_button_forward_top);
        forwardButtonBottom = rootView.findViewById(Ids.web_browser_fragment_new_button_forward_bottom);
        ForwardClickListener forwardClickListener = new ForwardClickListener(this);
        forwardButtonTop.setOnClickListener(forwardClickListener);
        forwardButtonBottom.setOnClickListener(forwardClickListener);
        backButtonTop = rootView.findViewById(Ids.web_browser_fragment_new_button_back_top);
        backButtonBottom = rootView.findViewById(Ids.web_browser_fragment_new_button_back_bottom);
        BackClickListener backClickListener = new BackClickListener(this);
        backButtonTop.setOnClickListener(backClickListener);
        backButtonBottom.setOnClickListener(backClickListener);
        // These two calls come last because they read the buttons, bars and URL-bar layout
        // assigned above.
        updateNavigationButtons();

        updateLayoutForOrientation();
        return rootView;
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutForOrientation();
    }

    /**
     * Both navigation methods do nothing when the history has no entry in that direction.
     */
    public void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }

    public void goForward() {
        if (webView.canGoForward()) {
            webView.goForward();
        }
    }

    @Override
    public boolean handleBackPressed() {
        if (super.handleBackPressed() || clearableEditTextLayout.getFocusFromFocusChangeListener()) {
            return true;
        }
        CustomWebView view = this.webView;
        BaseActivity activity = (BaseActivity) view.activityRef.get();
        // With no activity behind the WebView, neither fullscreen nor history counts, and only the
        // intent extra can still return true.
        if (!(activity != null && (activity.isFullScreenViewDisplayed() || view.canGoBack()))) {
            Activity hostActivity = getActivity();
            if (ActivityUtils.isUnavailable(hostActivity) || hostActivity.getIntent() == null || !getActivity().getIntent().hasExtra("com.seldelin.intent.extra.web.open.url")) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if(super.handleBackPressed()) {
            super.onBackPressed();
            return;
        }
        try {
            if (clearableEditTextLayout.getFocusFromFocusChangeListener()) {
                webView.requestFocus();
            } else {
                CustomWebView view = this.webView;
                BaseActivity activity = (BaseActivity) view.activityRef.get();
                if ((activity != null && (activity.isFullScreenViewDisplayed() || view.canGoBack()))) {
                    view = this.webView;
                    activity = (BaseActivity) view.activityRef.get();
                    if (activity != null && activity.isFullScreenViewDisplayed()) {
                        view.chromeClient.exitFullscreen();
                    } else if (view.canGoBack()) {
                        view.goBack();
                    }
                } else {
                    Activity hostActivity = getActivity();
                    // A browser opened by an intent with this extra closes its activity once there
                    // is nothing left to go back to.
                    if (!ActivityUtils.isUnavailable(hostActivity) && hostActivity.getIntent() != null && getActivity().getIntent().hasExtra("com.seldelin.intent.extra.web.open.url")) {
                        hostActivity.finish();
                    }
                }
            }
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * Hit types that onLongClick looks up before falling back to the URL scheme.
     */
    public static final int[] longClickTypes = { WebView.HitTestResult.PHONE_TYPE, WebView.HitTestResult.GEO_TYPE, WebView.HitTestResult.EMAIL_TYPE, WebView.HitTestResult.IMAGE_TYPE };

    /**
     * Returns true when the long press is consumed; with no WebView it also reports consumed, and
     * with no hit result or no cleaned URL it returns false.
     */
    public boolean onLongClick() {
        int type;
        WebView webView = this.webView;
        if(webView == null){
            return true;
        }
        WebView.HitTestResult result = webView.getHitTestResult();
        if (result == null){
            return false;
        }
        String url = UrlUtils.cleanUrl(result.getExtra());
        if(url == null){
            return false;
        }
        if (Arrays.binarySearch(longClickTypes, result.getType()) > 0) {
            type = result.getType();
        }else if(url.startsWith("tel:")){
            type = WebView.HitTestResult.PHONE_TYPE;
        }else if(url.startsWith("geo:")){
            type = WebView.HitTestResult.GEO_TYPE;
        }else if(url.startsWith("mailto:")){
            type = WebView.HitTestResult.EMAIL_TYPE;
        }else{
            type = result.getType();
        }
        if(type == WebView.HitTestResult.PHONE_TYPE){
            // Each action is confirmed in a dialog first; UrlActionTask then runs it with the URL
            // and a mode number.
            DialogUtils.confirmAction(getActivity(), BaseApplication.instance.getString(SharedStrings.shared_phone_call), url, new UrlActionTask(this, url, 0));
            return true;
        }else if(type == WebView.HitTestResult.GEO_TYPE){
            try {
                DialogUtils.confirmAction(getActivity(), BaseApplication.instance.getString(SharedStrings.shared_open), url, new UrlActionTask(this, url, 5));
                return true;
            } catch (Exception e) {
                //catch google maps error
                return false;
            }
        }else if(type == WebView.HitTestResult.EMAIL_TYPE){
            try{
                if(!url.startsWith("mailto:")){
                    url = "mailto:" + url;
                }
                DialogUtils.confirmAction(getActivity(), BaseApplication.instance.getString(SharedStrings.shared_write), MailTo.parse(url).getTo(), new UrlActionTask(this, url, 6));
                return true;
            } catch (Exception e) {
                //catch mail address parsing error
                return false;
            }
        }else if(type == WebView.HitTestResult.IMAGE_TYPE){
            // Images, like every other hit type, are processed off the main thread by
            // LinkLongPressTask, each with its own mode number.
            BackgroundExecutor.execute("processUrl", new LinkLongPressTask(this, url, 1), false);
            return true;
        } else {
            BackgroundExecutor.execute("processUrl", new LinkLongPressTask(this, url, 2), false);
            return true;
        }
    }

    @Override
    public void onDetach() {
        ((BaseActivity) getActivity()).setSeldelinOrientation();
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed before its back reference is cleared; each step has its own try
        // so that one failure does not block the other, and the field is nulled either way. The
        // view references below are dropped so the fragment does not hold the old view tree.
        if (webView != null) {
            try {
                webView.destroy();
            } catch (Exception e) {
            }
            try {
                webView.setWebLightningBrowserFragment(null);
            } catch (Exception e) {
            }
            webView = null;
        }
        searchUrl = null;
        urlEditText = null;
        loadingProgressBar = null;
        topRefreshProgressBar = bottomRefreshProgressBar = null;
        refreshTopLayout = refreshBottomLayout = null;
        topRefreshImage = bottomRefreshImage = null;
        backButtonTop = backButtonBottom = forwardButtonTop = forwardButtonBottom = null;
        navigationBar = navigationBarSecond = null;
        cookieManager = null;
        worldIcon = null;
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDownloadSuccessEvent(DownloadSuccessEvent downloadSuccessEvent) {
        BackgroundExecutor.post(new app.tasks.AppTaskRunnable(12, this, downloadSuccessEvent));
    }

    @Override
    public void onPause() {
        // The two WebView calls are guarded separately, so a failure in one still lets the other
        // run.
        if (webView != null) {
            try {
                webView.onPause();
            } catch (Exception e) {
            }
            try {
                webView.pauseTimers();
            } catch (Exception e) {
            }
        }
        // The hidden-navigation choice lasts only until the next pause.
        navigationHidden = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shield icon reflects the current global protection setting each time the screen
        // returns.
        ImageView imageView = shieldButton;
        if(imageView != null) {
            if(BrowserSettings.protectionEnabled){
                imageView.setImageResource(Drawables.navbar_button_icon_web_bookmark_shield_on);
            } else {
                imageView.setImageResource(Drawables.navbar_button_icon_web_bookmark_shield_off);
            }
        }

        // A pending query from the view model is loaded once and then cleared; when there is none
        // and nothing has loaded yet, the default home page opens instead.
        String url = viewModel.query;
        if(url != null){
            webView.loadUrl(url);
            viewModel.query  = null;
        } else if (webView.getUrl() == null) {
            webView.loadUrl("https://www.google.com");
        }

        // The active flag requests a single history clear; it is reset first so the task is
        // scheduled only once.
        if(viewModel.active) {
            viewModel.active = false;
            BackgroundExecutor.execute("WebBrowser - clear history delay", new ClearHistoryRunnable(25, this), false);
        }

        // Example: at progress 40 the bar is shown at 40, and at 100 it is hidden and the refresh
        // spinners switch back to their icons.
        int progess = webView.getProgress();
        if(loadingProgressBar != null) {
            loadingProgressBar.setProgress(progess);
            if (progess < 100) {
                loadingProgressBar.setVisibility(View.VISIBLE);
            } else {
                loadingProgressBar.setVisibility(View.GONE);
            }
        }
        if(webView.getProgress() == 100){
            topRefreshProgressBar.setVisibility(View.INVISIBLE);
            bottomRefreshProgressBar.setVisibility(View.INVISIBLE);

            topRefreshImage.setVisibility(View.VISIBLE);
            bottomRefreshImage.setVisibility(View.VISIBLE);
        }

        // The WebView is resumed after its state has been read, and then settings and layout are
        // reapplied.
        webView.onResume();
        webView.resumeTimers();
        reinitializeSettings();
        updateLayoutForOrientation();
    }



    @Override
    public void onStart() {
        super.onStart();
        // Registration covers only the started state and matches the unregister in onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void reinitializeSettings() {
        // Can run without a WebView; in that case only cookie setup happens, and CookieSyncManager
        // is created against the application context.
        if (webView == null) {
            CookieSyncManager.createInstance(BaseApplication.instance);
        }
        cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (webView != null) {
            webView.settingsInitialization();
        }
    }

    @Override
    public final void onAttach(Context paramContext) {
        super.onAttach(paramContext);
        ((BaseActivity) getActivity()).setRequestedOrientation(10);
    }

    public void clearHistory() {
        // Posted rather than run inline; DispatchRunnable receives this fragment for the work it
        // performs.
        BackgroundExecutor.post(new DispatchRunnable(23, this));
    }
}
