/*
 * Exercises the browser fragment inside WebActivity under Robolectric. It covers URL bar parsing,
 * page state driven through the WebView clients, navigation and back-key order, and layout by
 * orientation. It also covers the protection shield, bookmarking, long-press actions, geolocation
 * and file-chooser prompts, full-screen video and history clearing. open() builds a fresh
 * activity, seeds WebSearchState, opens the fragment and drains the main looper; other test
 * classes reuse it. Most checks reach the WebView through the ShadowWebView from web(). Dialogs
 * are answered with click(), which idles the looper so button handlers have finished before the
 * next assertion.
 */
package com.seldelin.web.browser;

import static com.seldelin.web.CoreStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProvider;

import com.seldelin.web.WebActivity;
import com.seldelin.web.fragments.WebBrowserFragmentNew;
import com.seldelin.web.util.CustomChromeClient;
import com.seldelin.web.util.CustomWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.StorageUtils;
import app.resources.Drawables;
import app.search.WebSearchState;
import settings.BrowserSettings;
import shared.R;

/** The browser screen: URL bar, page state, navigation, shield, star, long press, prompts. */
@RunWith(RobolectricTestRunner.class)
public class BrowserScreenTest {

    /**
     * A null intent starts from a bare MAIN intent. query is the page the fragment opens with,
     * e.g. a URL for the star test. active marks that page as one whose history is cleared once.
     */
    static WebBrowserFragmentNew open(Intent intent, String query, boolean active) {
        WebActivity activity = (intent == null ? Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN))
                : Robolectric.buildActivity(WebActivity.class, intent)).setup().get();
        // Activity-scoped state, set before the fragment exists, so it is what the fragment finds
        // when it opens.
        WebSearchState state = new ViewModelProvider(activity).get(WebSearchState.class);
        state.query = query;
        state.active = active;
        // The transaction is only queued here; idle runs it so getCurrentFragment returns the new
        // fragment.
        activity.openFragment(Drawables.navbar_button_icon_web, WebBrowserFragmentNew.class, true);
        idle();
        return (WebBrowserFragmentNew) activity.getCurrentFragment();
    }

    static void idle() {
        // Runs every task due now on the main looper; tasks delayed into the future stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ShadowWebView web(WebBrowserFragmentNew fragment) {
        return shadowOf((WebView) fragment.webView);
    }

    static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        idle();
    }

    static String message(Dialog dialog) {
        return shadowOf((AlertDialog) dialog).getMessage().toString();
    }

    private static String submitWithEnter(WebBrowserFragmentNew fragment, String text) {
        fragment.urlEditText.setText(text);
        // Only the Enter ACTION_DOWN is sent. The returned URL is whatever loaded last, so an
        // unchanged value means the submit loaded nothing.
        fragment.urlEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        return web(fragment).getLastLoadedUrl();
    }

    @Test
    public void urlBarRules() {
        WebBrowserFragmentNew fragment = open(null, null, false);
        // With no query, the first page loaded is the default search site's home.
        assertEquals("https://www.google.com", web(fragment).getLastLoadedUrl());
        assertEquals("http://www.example.com", submitWithEnter(fragment, "www.example.com"));
        assertEquals("ftp://ftp.example.com", submitWithEnter(fragment, " ftp.example.com "));
        assertEquals("https://Example.com/A", submitWithEnter(fragment, "https://Example.com/A"));
        assertEquals("http://example.com/a?b=c", submitWithEnter(fragment, "example.com/a?b=c"));
        // Text that is not a URL becomes a search whose hl is the locale's language. q is
        // form-encoded, e.g. "cats & dogs?" gives cats+%26+dogs%3F.
        String search = "https://www.google.com/search?ie=utf-8&oe=utf-8&client=firefox-a&hl=" + Locale.getDefault().getLanguage() + "&q=";
        assertEquals(search + "cats+%26+dogs%3F", submitWithEnter(fragment, "cats & dogs?"));
        // An empty bar loads nothing.
        assertEquals(search + "cats+%26+dogs%3F", submitWithEnter(fragment, ""));
        // An IME action with no key event throws nothing.
        fragment.urlEditText.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
        // An IME action submits too.
        fragment.urlEditText.setText("www.ime.example");
        // An editor action with IME_ACTION_GO submits the bar like Enter does.
        fragment.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        assertEquals("http://www.ime.example", web(fragment).getLastLoadedUrl());
    }

    @Test
    public void pageStateFollowsTheWebView() {
        WebBrowserFragmentNew fragment = open(null, null, false);
        CustomWebView webView = fragment.webView;
        WebViewClient client = web(fragment).getWebViewClient();
        WebChromeClient chrome = web(fragment).getWebChromeClient();
        // Two history entries make back possible and forward not, which the button states below
        // depend on.
        web(fragment).pushEntryToHistory("https://a.example/");
        web(fragment).pushEntryToHistory("https://b.example/");

        // A page start puts its URL in the bar, shows the top refresh progress and hides the
        // bottom refresh image. It also resets the favicon to the world icon.
        client.onPageStarted(webView, "https://b.example/", null);
        assertEquals("https://b.example/", fragment.urlEditText.getText().toString());
        assertEquals(View.VISIBLE, fragment.topRefreshProgressBar.getVisibility());
        assertEquals(View.INVISIBLE, fragment.bottomRefreshImage.getVisibility());
        assertEquals(fragment.worldIcon, fragment.faviconView.getDrawable());
        // Progress below 100 shows the loading bar with that value.
        chrome.onProgressChanged(webView, 40);
        assertEquals(View.VISIBLE, fragment.loadingProgressBar.getVisibility());
        assertEquals(40, fragment.loadingProgressBar.getProgress());
        Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        chrome.onReceivedIcon(webView, icon);
        // The received icon is cached under the current URL and is not recycled after being handed
        // over.
        assertFalse(common.BitmapUtils.cache.get(webView.getUrl()).isRecycled());
        chrome.onProgressChanged(webView, 100);
        client.onPageFinished(webView, "https://b.example/");
        // After the page finishes, the loading bar is gone and the refresh progress gives way to
        // the refresh images.
        assertEquals(View.GONE, fragment.loadingProgressBar.getVisibility());
        assertEquals(View.INVISIBLE, fragment.bottomRefreshProgressBar.getVisibility());
        assertEquals(View.VISIBLE, fragment.topRefreshImage.getVisibility());
        assertTrue(fragment.backButtonBottom.isEnabled());
        assertFalse(fragment.forwardButtonBottom.isEnabled());

        // Links that belong to other apps go to them; web links stay.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mailto:me@example.com"));
        // The mailto link started an activity with that URI as data.
        assertEquals(Uri.parse("mailto:me@example.com"), shadowOf(fragment.getActivity()).getNextStartedActivity().getData());
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://c.example/"));

        // Form resubmission asks the user; yes resends.
        ArrayList<Integer> sent = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper(), m -> sent.add(m.what));
        // 1 is the do-not-resend message and 2 the resend message; yes must deliver 2 to the
        // handler.
        client.onFormResubmission(webView, Message.obtain(handler, 1), Message.obtain(handler, 2));
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(fragment.getString(app.resources.Strings.web_lightning_browser_fragment_form_resubmission_message), message(dialog));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, (int) sent.get(0));
    }

    @Test
    public void backSkipsHandOffEntriesAndButtonsNavigate() {
        WebBrowserFragmentNew fragment = open(null, null, false);
        // Over the history a, mailto, b, back from b skips the mailto entry and lands on a.
        // Forward from a stops on the mailto entry.
        web(fragment).pushEntryToHistory("https://a.example/");
        web(fragment).pushEntryToHistory("mailto:me@example.com");
        web(fragment).pushEntryToHistory("https://b.example/");
        fragment.backButtonTop.performClick();
        assertEquals("https://a.example/", fragment.webView.getUrl());
        fragment.forwardButtonBottom.performClick();
        assertEquals("mailto:me@example.com", fragment.webView.getUrl());
    }

    @Test
    public void refreshStopsALoadingPageAndReloadsALoadedOne() throws Exception {
        WebBrowserFragmentNew fragment = open(null, null, false);
        // The WebView's progress comes from its provider, which Robolectric leaves at 0.
        Field field = WebView.class.getDeclaredField("mProvider");
        field.setAccessible(true);
        Object provider = field.get(fragment.webView);
        int[] progress = {40};
        ArrayList<String> calls = new ArrayList<>();
        // A proxy of the provider interface. getProgress answers progress[0]; every other call is
        // logged by name and forwarded to the original provider.
        field.set(fragment.webView, Proxy.newProxyInstance(field.getType().getClassLoader(), new Class<?>[]{field.getType()}, (proxy, method, args) -> {
            if (method.getName().equals("getProgress")) {
                return progress[0];
            }
            calls.add(method.getName());
            return method.invoke(provider, args);
        }));
        // At progress 40 the top refresh stops the page and does not reload.
        fragment.refreshTopLayout.performClick();
        assertTrue(calls.contains("stopLoading"));
        assertEquals(0, web(fragment).getReloadInvocations());
        progress[0] = 100;
        // At progress 100 the bottom refresh reloads exactly once.
        fragment.refreshBottomLayout.performClick();
        assertEquals(1, web(fragment).getReloadInvocations());
    }

    @Test
    public void backKeyOrder() {
        // A focused URL bar takes the back key first: full screen and history stay.
        WebBrowserFragmentNew focused = open(null, null, false);
        web(focused).pushEntryToHistory("https://a.example/");
        web(focused).pushEntryToHistory("https://b.example/");
        // Enters full screen with a callback that does nothing.
        focused.webView.chromeClient.onShowCustomView(new FrameLayout(focused.getActivity()), () -> { });
        focused.urlEditText.requestFocus();
        focused.getActivity().onBackPressed();
        // The focused bar took the back key: full screen is still shown and the URL is unchanged.
        assertTrue(((WebActivity) focused.getActivity()).isFullScreenViewDisplayed());
        assertEquals("https://b.example/", focused.webView.getUrl());
        // Then full screen ends, then history goes back.
        WebBrowserFragmentNew fragment = open(null, null, false);
        WebActivity activity = (WebActivity) fragment.getActivity();
        web(fragment).pushEntryToHistory("https://a.example/");
        web(fragment).pushEntryToHistory("https://b.example/");
        fragment.webView.chromeClient.onShowCustomView(new FrameLayout(activity), () -> { });
        // The first back only ends full screen; the URL is still b.
        activity.onBackPressed();
        assertFalse(activity.isFullScreenViewDisplayed());
        assertEquals("https://b.example/", fragment.webView.getUrl());
        activity.onBackPressed();
        assertEquals("https://a.example/", fragment.webView.getUrl());
        // The activity keeps running after the history step.
        assertFalse(activity.isFinishing());
        // An activity opened with a URL finishes when nothing else is left.
        Intent intent = new Intent("com.seldelin.intent.action.web.open").putExtra("com.seldelin.intent.extra.web.open.url", "https://d.example/");
        WebBrowserFragmentNew opened = open(intent, null, false);
        opened.getActivity().onBackPressed();
        assertTrue(opened.getActivity().isFinishing());
    }

    @Test
    public void layoutFollowsOrientationAndUrlBarFocus() {
        WebBrowserFragmentNew fragment = open(null, null, false);
        // The fragment's onConfigurationChanged is called directly with the new configuration. In
        // landscape the second navigation bar is hidden and back moves to the top row.
        RuntimeEnvironment.setQualifiers("+land");
        fragment.onConfigurationChanged(fragment.getResources().getConfiguration());
        assertEquals(View.GONE, fragment.navigationBarSecond.getVisibility());
        assertEquals(View.VISIBLE, fragment.backButtonTop.getVisibility());
        RuntimeEnvironment.setQualifiers("+port");
        fragment.onConfigurationChanged(fragment.getResources().getConfiguration());
        // Back in portrait, the second bar returns, the top back button is hidden and the shield
        // is shown.
        assertEquals(Configuration.ORIENTATION_PORTRAIT, fragment.getResources().getConfiguration().orientation);
        assertEquals(View.VISIBLE, fragment.navigationBarSecond.getVisibility());
        assertEquals(View.GONE, fragment.backButtonTop.getVisibility());
        assertEquals(View.VISIBLE, fragment.shieldButton.getVisibility());
        fragment.urlEditText.requestFocus();
        // Focusing the URL bar hides the shield.
        assertEquals(View.GONE, fragment.shieldButton.getVisibility());
    }

    @Test
    public void shieldTogglesAndSavesProtection() throws InterruptedException {
        // The static field is set before opening, so the first click turns protection on.
        BrowserSettings.protectionEnabled = false;
        WebBrowserFragmentNew fragment = open(null, null, false);
        fragment.shieldButton.performClick();
        assertTrue(BrowserSettings.protectionEnabled);
        // The value is also saved in preferences. Each getBoolean default is the opposite of the
        // expected value, so a missing key fails the check.
        assertTrue(StorageUtils.getPreferences("preferences").getBoolean("PREF_P_001", false));
        assertEquals(Drawables.navbar_button_icon_web_bookmark_shield_on, shadowOf(fragment.shieldButton.getDrawable()).getCreatedFromResId());
        assertEquals(fragment.getString(app.resources.Strings.web_lightning_browser_fragment_protection_enabled_message),
                message(ShadowAlertDialog.getLatestAlertDialog()));
        // With the shield on, listed hosts and their subdomains get an empty response (the list
        // loads in the background at start); other hosts load.
        waitFor(() -> blocked(fragment, "https://ad.doubleclick.net/ddm/ad.js"));
        // The bare listed domain is blocked too, while an unlisted host with the same kind of path
        // loads.
        assertTrue(blocked(fragment, "https://doubleclick.net/"));
        assertFalse(blocked(fragment, "https://example.org/ad.js"));
        fragment.shieldButton.performClick();
        assertFalse(BrowserSettings.protectionEnabled);
        assertFalse(StorageUtils.getPreferences("preferences").getBoolean("PREF_P_001", true));
        assertEquals(Drawables.navbar_button_icon_web_bookmark_shield_off, shadowOf(fragment.shieldButton.getDrawable()).getCreatedFromResId());
        // With the shield off, the listed host loads again.
        assertFalse(blocked(fragment, "https://ad.doubleclick.net/ddm/ad.js"));
    }

    private static boolean blocked(WebBrowserFragmentNew fragment, String url) {
        // A minimal request proxy: getUrl returns the given URL, and every other method returns
        // null.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse(url) : null);
        // A non-null response means the request was intercepted with an empty response, which
        // counts as blocked.
        return fragment.webView.webViewClient.shouldInterceptRequest(fragment.webView, request) != null;
    }

    @Test
    public void starAddsTheBookmark() {
        // The query is the page URL that the star button bookmarks.
        WebBrowserFragmentNew fragment = open(null, "https://star.example/page", false);
        fragment.starButton.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation ends with the URL in quotes after a blank line.
        assertTrue(message(dialog).endsWith("\n\n\"https://star.example/page\""));
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(fragment.getString(app.resources.Strings.web_browser_fragment_bookmark_added), ShadowToast.getTextOfLatestToast());
        try (android.database.Cursor c = fragment.requireContext().getContentResolver().query(contract.BookmarkContract.CONTENT_URI,
                null, "url=?", new String[]{"https://star.example/page"}, null)) {
            // Exactly one row holds that url after yes.
            assertEquals(1, c.getCount());
        }
    }

    @Test
    public void longPressOffersTheActionsOfTheHit() throws InterruptedException {
        WebBrowserFragmentNew fragment = open(null, null, false);
        WebActivity activity = (WebActivity) fragment.getActivity();
        // A phone number, through the web view's gesture detector: the dialer opens (no call permission).
        web(fragment).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.PHONE_TYPE, "tel:0123"));
        long now = SystemClock.uptimeMillis();
        // Only ACTION_DOWN is sent. Idling for 2 seconds lets the long-press timeout pass, so the
        // gesture detector reports a long press.
        fragment.webView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Yes on the offered action opens the dialer.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0123", dial.getData().toString());
        // A USSD code goes to the dialer with a toast.
        web(fragment).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.PHONE_TYPE, "tel:*100#"));
        // From here on, onLongClick is called directly instead of going through the gesture.
        fragment.onLongClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(fragment.getString(R.string.shared_phone_call_ussd_message), ShadowToast.getTextOfLatestToast());
        // The number is passed through Uri.encode, which escapes the #.
        assertEquals("tel:" + Uri.encode("*100#"), shadowOf(activity).getNextStartedActivity().getData().toString());
        // A geo URL opens in its app.
        web(fragment).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.GEO_TYPE, "geo:1,2"));
        fragment.onLongClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("geo:1,2", shadowOf(activity).getNextStartedActivity().getData().toString());
        // An e-mail address shows the recipient and writes through a chooser.
        web(fragment).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.EMAIL_TYPE, "me@example.com"));
        fragment.onLongClick();
        AlertDialog mail = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("me@example.com", message(mail));
        click(mail, DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser carries the SENDTO intent in EXTRA_INTENT.
        Intent write = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, write.getAction());
        assertEquals("mailto:me@example.com", write.getData().toString());
        // An image offers download or open (on the main thread, after the background hop).
        web(fragment).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, "https://i.example/cat.png"));
        // The previous dialog is kept, so waitFor can tell when the image dialog appears after its
        // background step.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(fragment.onLongClick());
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The negative button opens the image, which loads it in the web view.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals("https://i.example/cat.png", web(fragment).getLastLoadedUrl());
        // A link offers copy, download or open; copy fills the clipboard.
        web(fragment).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.SRC_ANCHOR_TYPE, "https://l.example/"));
        Dialog last = ShadowDialog.getLatestDialog();
        fragment.onLongClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != last);
        // The link dialog is a three-button dialog; its first button copies the link.
        ShadowDialog.getLatestDialog().findViewById(R.id.shared_dialog_three_buttons_button_one).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://l.example/", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(fragment.getString(app.resources.Strings.web_lightning_browser_fragment_long_press_link_copy_to_clipboard_confirmation),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void geolocationIsAskedOncePerDomain() {
        WebBrowserFragmentNew fragment = open(null, null, false);
        CustomChromeClient chrome = fragment.webView.chromeClient;
        ArrayList<String> answers = new ArrayList<>();
        // Logs origin, allow and retain for each answer.
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> answers.add(origin + " " + allow + " " + retain);
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example", callback);
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(message(prompt).contains("maps.example"));
        click(prompt, DialogInterface.BUTTON_POSITIVE);
        // The same origin again gets no new prompt and is answered from the stored choice, so the
        // latest dialog is still the first one.
        chrome.onGeolocationPermissionsShowPrompt("https://maps.example", callback);
        assertEquals(prompt, ShadowAlertDialog.getLatestAlertDialog());
        chrome.onGeolocationPermissionsShowPrompt("https://spy.example", callback);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // Three answers, the second one remembered; a refusal is retained as well.
        assertEquals("[https://maps.example true true, https://maps.example true true, https://spy.example false true]", answers.toString());
        // The choice is stored under the host, without the scheme.
        assertEquals(Boolean.FALSE, CustomChromeClient.locationPermissions.get("spy.example"));
        // With location off, the first web view asks to turn it on; yes opens the location settings.
        Settings.Secure.putInt(fragment.getActivity().getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
        CustomWebView.locationInitialized = false;
        fragment = open(null, null, false);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(fragment.getActivity()).getNextStartedActivity().getAction());
    }

    @Test
    public void fileChooserResultReachesTheCallbackOnce() {
        WebBrowserFragmentNew fragment = open(null, null, false);
        WebActivity activity = (WebActivity) fragment.getActivity();
        ArrayList<Uri[]> values = new ArrayList<>();
        // Returns true and starts an activity for result; null params are accepted.
        assertTrue(fragment.webView.chromeClient.onShowFileChooser(fragment.webView, values::add, null));
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1708, started.requestCode);
        Intent result = new Intent().setData(Uri.parse("content://files/1"));
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, result);
        // The same result delivered twice reaches the callback only once.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, result);
        assertEquals(1, values.size());
        assertEquals(List.of(Uri.parse("content://files/1")), List.of(values.get(0)));
        // A cancel gives null.
        fragment.webView.chromeClient.onShowFileChooser(fragment.webView, values::add, null);
        started = shadowOf(activity).getNextStartedActivityForResult();
        // A cancel with no data calls back with null.
        shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(2, values.size());
        assertNull(values.get(1));
    }

    @Test
    public void fullScreenVideoHidesTheWebViewUntilItEnds() {
        WebBrowserFragmentNew fragment = open(null, null, false);
        WebActivity activity = (WebActivity) fragment.getActivity();
        CustomChromeClient chrome = fragment.webView.chromeClient;
        int[] hidden = {0};
        // The counter goes up each time the custom view callback is told the view is hidden.
        chrome.onShowCustomView(new FrameLayout(activity), () -> hidden[0]++);
        assertTrue(activity.isFullScreenViewDisplayed());
        assertEquals(View.GONE, fragment.webView.getVisibility());
        // No action bar stays above the video.
        assertNull(activity.getSupportActionBar());
        // onCompletion ends full screen as a finished video does, and the web view shows again.
        chrome.onCompletion(null);
        assertFalse(activity.isFullScreenViewDisplayed());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        chrome.onShowCustomView(new FrameLayout(activity), () -> hidden[0]++);
        chrome.onHideCustomView();
        assertFalse(activity.isFullScreenViewDisplayed());
        // Both endings reached the callback, once per full-screen session.
        assertEquals(2, hidden[0]);
    }

    @Test
    public void anActivePageClearsItsHistoryOnce() throws InterruptedException {
        // With active set, the query URL is loaded and the flag is cleared in the shared state.
        WebBrowserFragmentNew fragment = open(null, "https://active.example/", true);
        assertEquals("https://active.example/", web(fragment).getLastLoadedUrl());
        assertFalse(new ViewModelProvider(fragment.requireActivity()).get(WebSearchState.class).active);
        // History clearing happens later, so it is polled.
        waitFor(() -> web(fragment).wasClearHistoryCalled());
    }
}
