/*
 * Drives WebActivity under Robolectric from its start screen. It covers the three entries and the
 * title, what each entry opens, and launches that carry a URL as VIEW data or as the open action's
 * extra. It also covers rotation of the start screen and the browser, back navigation, and licence
 * result broadcasts. start builds and shows the activity and runs the main looper; entryText and
 * loadedUrl read what a test checks from the view tree or the web view's shadow.
 * LicenseState.licensed is static, so resetLicence puts it back after each test.
 */
package com.seldelin.web;

import static com.seldelin.web.CoreStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seldelin.shared.activity.BaseActivity;
import com.seldelin.web.fragments.WebBrowserFragmentNew;
import com.seldelin.web.fragments.WebInitialFragment;
import com.seldelin.web.fragments.WebSelectBookmarkFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import app.license.LicenseState;
import common.BackgroundExecutor;

import java.util.concurrent.ThreadPoolExecutor;
import app.resources.Ids;

/** WebActivity through BaseActivity: the start screen, its entries, a launch with a URL, back, licence. */
@RunWith(RobolectricTestRunner.class)
public class CoreWebActivityTest {

    @After
    public void resetLicence() {
        // Without this reset a licensed result from one test would carry into the next.
        LicenseState.licensed = false;
    }

    private static WebActivity start(Intent intent) {
        // A null intent means a plain launch with ACTION_MAIN.
        ActivityController<WebActivity> controller = intent == null
                ? Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)) : Robolectric.buildActivity(WebActivity.class, intent);
        WebActivity activity = controller.setup().get();
        // Runs the work posted during setup, so the start fragment is current when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String entryText(View root, int id) {
        // Each entry is a group whose second child is its label text view; a layout that reorders
        // the children breaks this helper.
        return ((TextView) ((ViewGroup) root.findViewById(id)).getChildAt(1)).getText().toString();
    }

    private static String loadedUrl(WebActivity activity) {
        // Valid only while the browser fragment is current, since any other fragment fails the
        // cast; returns the URL last passed to loadUrl on the web view's shadow.
        return shadowOf(((WebBrowserFragmentNew) activity.getCurrentFragment()).webView).getLastLoadedUrl();
    }

    @Test
    public void startScreenShowsTitleAndThreeEntries() {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        WebActivity activity = controller.get();
        // No idle runs here, yet the start fragment is already current after setup.
        Fragment fragment = activity.getCurrentFragment();
        assertTrue(fragment instanceof WebInitialFragment);
        View root = fragment.getView();
        assertEquals("Surf on the internet", entryText(root, Ids.web_initial_fragment_surf_on_internet));
        assertEquals("Search on the internet", entryText(root, Ids.web_initial_fragment_search_on_internet));
        assertEquals("Select a bookmark", entryText(root, Ids.web_initial_fragment_select_bookmark));
        assertEquals("Web", ((TextView) activity.findViewById(R.id.core_navigation_title)).getText().toString());
        // A rotation reaches the shown screen, which rebuilds itself.
        RuntimeEnvironment.setQualifiers("+land");
        // setQualifiers changes the configuration that configurationChange then hands to the
        // activity.
        controller.configurationChange();
        assertSame(fragment, controller.get().getCurrentFragment());
        assertNotSame(root, fragment.getView());
        // The rebuilt view still carries the entry labels.
        assertEquals("Select a bookmark", entryText(fragment.getView(), Ids.web_initial_fragment_select_bookmark));
    }

    @Test
    public void surfOpensTheBrowserOnItsHomePage() throws InterruptedException {
        WebActivity activity = start(null);
        // The switch to the browser happens after further main-looper work, hence the waitFor.
        activity.getCurrentFragment().getView().findViewById(Ids.web_initial_fragment_surf_on_internet).performClick();
        waitFor(() -> activity.getCurrentFragment() instanceof WebBrowserFragmentNew);
        // With no URL given, the browser opens on this home page.
        assertEquals("https://www.google.com", loadedUrl(activity));
    }

    @Test
    public void searchOpensTheBrowserByLocalBroadcastOrSaysThereIsNoNetwork() throws InterruptedException {
        WebActivity activity = start(null);
        View search = activity.getCurrentFragment().getView().findViewById(Ids.web_initial_fragment_search_on_internet);
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the click report no connection with a toast and no change of
        // screen.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        search.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.shared_no_internet_connection_try_later), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getCurrentFragment() instanceof WebInitialFragment);

        // A connected Wi-Fi network lets the same click open the browser.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        search.performClick();
        waitFor(() -> activity.getCurrentFragment() instanceof WebBrowserFragmentNew);
        assertEquals("https://www.google.com", loadedUrl(activity));
    }

    @Test
    public void bookmarkEntryOpensTheListAndBackReturns() throws InterruptedException {
        WebActivity activity = start(null);
        // The default bookmarks (queued at start) are in place before the list shows them.
        waitFor(() -> ((ThreadPoolExecutor) BackgroundExecutor.executor).getActiveCount() == 0);
        activity.getCurrentFragment().getView().findViewById(Ids.web_initial_fragment_select_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof WebSelectBookmarkFragment);
        // The first back pops the bookmark list and keeps the activity; the second, on the start
        // screen, finishes it.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof WebInitialFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void launchWithUrlOpensTheBrowserOnIt() {
        // The data URI of a VIEW intent opens the browser on it; start has already run the main
        // looper.
        WebActivity viewed = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/view")));
        assertEquals("https://example.org/view", loadedUrl(viewed));

        ActivityController<WebActivity> opened = Robolectric.buildActivity(WebActivity.class, new Intent("com.seldelin.intent.action.web.open")
                .putExtra("com.seldelin.intent.extra.web.open.url", "https://example.org/open")).create();
        Fragment created = opened.get().getCurrentFragment();
        opened.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/open", loadedUrl(opened.get()));
        // Resumes, the first one too, keep the screen that the intent opened.
        opened.pause().resume();
        // The same fragment object shows that no resume replaced it.
        assertSame(created, opened.get().getCurrentFragment());

        // A new intent with the open action reaches the running activity through setIntent.
        ActivityController<WebActivity> running = Robolectric.buildActivity(WebActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        running.newIntent(new Intent("com.seldelin.intent.action.web.open")
                .putExtra("com.seldelin.intent.extra.web.open.url", "https://example.org/new"));
        // The new intent is handled through main-looper work, so the idle must come before reading
        // the URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://example.org/new", loadedUrl(running.get()));
        Fragment shown = running.get().getCurrentFragment();
        running.pause().resume();
        assertSame(shown, running.get().getCurrentFragment());
    }

    @Test
    public void rotationKeepsTheBrowserPageAndSwitchesItsLayout() {
        ActivityController<WebActivity> controller = Robolectric.buildActivity(WebActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.org/view"))).setup();
        shadowOf(Looper.getMainLooper()).idle();
        WebBrowserFragmentNew browser = (WebBrowserFragmentNew) controller.get().getCurrentFragment();
        // Loads a second page, so the check after rotation shows the current page is kept, not
        // just the launch URL.
        browser.webView.loadUrl("https://example.org/next");
        Object webView = browser.webView;
        // In portrait the second navigation bar is shown; after the landscape change it is gone.
        assertEquals(View.VISIBLE, browser.navigationBarSecond.getVisibility());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(Looper.getMainLooper()).idle();
        // The fragment is the same object after the change, not a new one.
        assertSame(browser, controller.get().getCurrentFragment());
        assertEquals("https://example.org/next", loadedUrl(controller.get()));
        // The same web view, with its history, goes on.
        assertSame(webView, browser.webView);
        assertEquals(View.GONE, browser.navigationBarSecond.getVisibility());
    }

    @Test
    public void licenceResultsReachTheActivity() {
        WebActivity activity = start(null);
        // Result 1 with code 1 is the not-licensed case, as the dialog text checked below shows.
        Intent notLicensed = new Intent(BaseActivity.LICENSE_RESULT_ACTION)
                .putExtra("com.seldelin.intent.extra.license.check.result", 1)
                .putExtra("com.seldelin.intent.extra.license.check.result.code", 1);
        // The broadcast goes to the application; the activity's receiver handles it during the
        // following idle.
        RuntimeEnvironment.getApplication().sendBroadcast(notLicensed);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LicenseState.licensed);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.core_license_not_licensed), shadowOf(dialog).getMessage().toString());
        // Pressing the positive button finishes the activity.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());

        // A second activity then gets result 0, which sets the static flag and leaves the activity
        // running; resetLicence clears the flag afterwards.
        WebActivity second = start(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BaseActivity.LICENSE_RESULT_ACTION)
                .putExtra("com.seldelin.intent.extra.license.check.result", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LicenseState.licensed);
        assertFalse(second.isFinishing());
    }
}
