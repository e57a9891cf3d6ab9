/*
 * Drives WebActivity's web-search screen against a SearchServer started on a free local port,
 * whose URL reaches the app through a system property. Setup opens WebSearchInternetFragment and
 * keeps its view model, query field and result list. Tests type or submit queries, wait with
 * waitFor for work that ends off the main looper, and check the one-second delay, titles, row
 * views, loading sequences, paging, taps and errors. Loading values are gathered by observers that
 * recordLoading attaches. Teardown clears the property and stops the server, so each test runs
 * against its own server.
 */
package app.search;

import static com.seldelin.web.CoreStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.duckduckgo.html.SearchServer;
import com.seldelin.shared.BaseApplication;
import com.seldelin.web.WebActivity;
import com.seldelin.web.fragments.WebBrowserFragmentNew;
import com.seldelin.web.fragments.WebSearchInternetFragment;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.resources.Drawables;
import app.resources.Ids;
import common.Colors;
import results.SearchResult;
import webevents.HttpErrorEvent;

/** The web-search screen against the local search stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class WebSearchTest {
    private SearchServer server;
    private WebActivity activity;
    private WebSearchInternetFragment fragment;
    private WebSearchViewModel viewModel;
    private EditText input;
    private ListView list;

    @Before
    public void openScreen() throws Exception {
        // Port 0 lets the system pick a free port; server.url() then holds the real port, which
        // one test parses back out.
        server = SearchServer.start(0);
        // The app reads this property for each search: the failure test changes it between two
        // searches and each search goes to the new address.
        System.setProperty("seldelin.search.url", server.url());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.seldelin.web", WebActivity.class.getName());
        activity = Robolectric.buildActivity(WebActivity.class, launcher).setup().get();
        activity.openFragment(Drawables.navbar_button_icon_web_search, WebSearchInternetFragment.class, true);
        idle();
        // If several search fragments are present, the last one in the manager's list is kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebSearchInternetFragment) fragment = (WebSearchInternetFragment) f;
        }
        assertNotNull(fragment);
        viewModel = (WebSearchViewModel) fragment.viewModel;
        input = fragment.binding.filterEditText;
        list = fragment.binding.list;
    }

    @After
    public void stopServer() {
        System.clearProperty("seldelin.search.url");
        server.stop();
    }

    private static void idle() {
        // idleFor advances the looper clock by 20 ms and runs whatever falls due, without waiting
        // in real time. The tests therefore pair it with Thread.sleep or waitFor when work
        // finishes elsewhere.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        // results holds plain objects, so each one is cast to SearchResult to read its title.
        for (Object o : viewModel.results) titles.add(((SearchResult) o).title);
        return titles;
    }

    private List<Boolean> recordLoading() {
        List<Boolean> loading = new ArrayList<>();
        // observeForever delivers the current value at once if one is set; clear drops that, so
        // the list holds only changes made after this call.
        viewModel.loading.observeForever(v -> loading.add((Boolean) v));
        loading.clear();
        return loading;
    }

    /** Typing waits one second after the last keystroke, then loads the first page once. */
    @Test
    public void typingLoadsOneSecondAfterTheLastKeystroke() throws Exception {
        List<Boolean> loading = recordLoading();
        // Three edits come faster than the delay, and together they must lead to a single load
        // from the final text.
        input.setText("r");
        input.setText("ro");
        input.setText("robolectric");
        // Timed after the last keystroke, so the check below measures the delay from that
        // keystroke.
        long typed = System.currentTimeMillis();
        Thread.sleep(600);
        idle();
        // 600 ms after typing, nothing may have loaded yet.
        assertTrue(viewModel.results.isEmpty());
        waitFor(() -> !viewModel.results.isEmpty());
        assertTrue(System.currentTimeMillis() - typed >= 1000);
        assertEquals(List.of("Robolectric"), titles());
        // One load only: loading went true once and then false once.
        assertEquals(List.of(true, false), loading);
    }

    /** Enter and an IME action set the query again, which loads after the delay; a blank query loads nothing. */
    @Test
    public void enterAndImeActionLoadAfterTheDelayBlankLoadsNothing() throws Exception {
        input.setText("jsoup");
        long pressed = System.currentTimeMillis();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits for drawn rows in the ListView, not just view-model results, so the adapter has
        // filled the list.
        waitFor(() -> list.getChildCount() > 0);
        assertTrue(System.currentTimeMillis() - pressed >= 1000);
        assertEquals(List.of("jsoup: Java HTML parser"), titles());

        // The row asks the server for its icon over https, which the server can't answer; the
        // next search still answers while such a connection hangs.
        List<Boolean> loading = recordLoading();
        // Holds a second connection to the same server open for the whole block, so the openjdk
        // search below must be answered while that connection is still pending.
        try (Socket icon = new Socket(InetAddress.getLoopbackAddress(), URI.create(server.url()).getPort())) {
            icon.getOutputStream().write(new byte[] {0x16, 0x03, 0x01});
            input.setText("openjdk");
            pressed = System.currentTimeMillis();
            // Enter is sent as a down and an up event. With the IME action after it, the loading
            // list checked after the block must still show just one load.
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            // An IME action with no key event throws nothing.
            input.onEditorAction(EditorInfo.IME_ACTION_UNSPECIFIED);
            waitFor(() -> titles().equals(List.of("OpenJDK")));
        }
        assertTrue(System.currentTimeMillis() - pressed >= 1000);
        assertEquals(List.of(true, false), loading);

        // A blank query is submitted, and the 1300 ms sleep passes the one-second delay. No
        // loading change may follow, and the earlier results stay in place.
        input.setText("");
        loading.clear();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(1300);
        idle();
        assertTrue(loading.isEmpty());
        assertEquals(List.of("OpenJDK"), titles());
    }

    /** The searcher posts the form, reads title, link, snippet, icon and the next-page form. */
    @Test
    public void searcherReadsResultsAndNextPageForm() throws Exception {
        DuckDuckGoSearcher first = new DuckDuckGoSearcher();
        // search(0, ...) asks for the first page; the values of the returned map are that page's
        // results, as many as the server's PAGE_SIZE.
        List<Object> page1 = new ArrayList<>(first.search(0, "android").values());
        assertEquals(SearchServer.PAGE_SIZE, page1.size());
        SearchResult r = (SearchResult) page1.get(0);
        assertEquals("Android Developers", r.title);
        assertEquals("https://developer.android.com/", r.url);
        assertTrue(r.snippet.startsWith("Build apps for Android"));
        // The icon address uses the local server's host and port over https, with a path built
        // from the result's host name.
        assertTrue(r.iconUrl.startsWith("https://127.0.0.1:") && r.iconUrl.endsWith("/ip3/developer.android.com.ico"));
        // The next-page form: its named fields, with the region the first request posted.
        assertEquals("android", first.filters.get("q"));
        // s is the offset of the next page: 4 after a first page of four results.
        assertEquals("4", first.filters.get("s"));
        assertEquals("us-en", first.filters.get("kl"));
        assertFalse(first.filters.containsKey(""));
    }

    /** Rows show title, URL, favicon and alternating colours; the last row loads the next page; progress shows while loading. */
    @Test
    public void listShowsRowsAndLastRowLoadsNextPage() throws Exception {
        List<Boolean> loading = recordLoading();
        List<Integer> progress = new ArrayList<>();
        // Each loading change also records the progress bar's visibility at that moment, so
        // progress lines up with loading entry by entry.
        viewModel.loading.observeForever(v -> progress.add(fragment.binding.progress.getVisibility()));
        progress.clear();
        input.setText("android");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The test waits for loading to be FALSE as well as for four results, so the first load
        // has fully ended before paging starts.
        waitFor(() -> viewModel.results.size() == 4 && Boolean.FALSE.equals(viewModel.loading.getValue()));
        View row0 = list.getChildAt(0);
        View row1 = list.getChildAt(1);
        assertEquals("Android Developers", ((TextView) row0.findViewById(Ids.web_search_internet_fragment_list_item_title)).getText().toString());
        assertEquals("https://developer.android.com/", ((TextView) row0.findViewById(Ids.web_search_internet_fragment_list_item_description)).getText().toString());
        assertNotNull(row0.findViewById(Ids.web_search_internet_fragment_list_item_favicon).getBackground());
        // Even rows take list_item_even and odd rows BaseApplication.lightColor; rows 0 and 1
        // check one of each.
        assertEquals(activity.getResources().getColor(Colors.list_item_even), ((ColorDrawable) row0.getBackground()).getColor());
        assertEquals(BaseApplication.lightColor, ((ColorDrawable) row1.getBackground()).getColor());

        // Eight matches, four a page: reaching the last row of the first page loads the second,
        // and nothing follows it.
        list.setSelection(3);
        // Selecting row 3, the last of the first four, loads the second page, which brings the
        // total to eight.
        waitFor(() -> viewModel.results.size() == 8 && Boolean.FALSE.equals(viewModel.loading.getValue()));
        // Row 7 is the last of all eight and there is no next page, so nothing may load. The 300
        // ms sleep gives any extra load time to show up.
        list.setSelection(7);
        Thread.sleep(300);
        idle();
        assertEquals(8, viewModel.results.size());
        assertEquals("Material Design", ((SearchResult) viewModel.results.get(7)).title);
        // Two loads, each true then false, with the progress bar VISIBLE during each load and GONE
        // after it.
        assertEquals(List.of(true, false, true, false), loading);
        assertEquals(List.of(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE), progress);
    }

    /** A next-page request while the first page is still loading asks for nothing, so no row comes twice. */
    @Test
    public void nextPageRequestWaitsForTheLoadingPage() throws Exception {
        input.setText("openjdk");
        // Cancels the fragment's typing timer, so only the two direct calls below can load.
        fragment.searchState.timer.cancel();
        List<Boolean> loading = recordLoading();
        viewModel.loadResults(false);
        // Asked while the first call is still loading, this call must add no load. Loading changes
        // once and the single result appears only once.
        viewModel.loadResults(true);
        waitFor(() -> Boolean.FALSE.equals(viewModel.loading.getValue()));
        Thread.sleep(300);
        idle();
        assertEquals(List.of(true, false), loading);
        assertEquals(List.of("OpenJDK"), titles());
    }

    /** A tap on a result opens its address in the browser screen. */
    @Test
    public void tapOpensResultInBrowser() throws Exception {
        input.setText("kotlin");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getChildCount() > 0);
        // Clicks row 0 with position 0 and id 0; the browser fragment must then have loaded that
        // row's URL into its WebView.
        list.performItemClick(list.getChildAt(0), 0, 0);
        idle();
        WebBrowserFragmentNew browser = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof WebBrowserFragmentNew) browser = (WebBrowserFragmentNew) f;
        }
        assertNotNull(browser);
        assertEquals("https://kotlinlang.org/", shadowOf(browser.webView).getLastLoadedUrl());
    }

    /**
     * EventBus subscriber that counts HttpErrorEvents. count is volatile so that waitFor on the
     * test thread sees increments made on whatever thread posts the event.
     */
    public static final class Errors {
        volatile int count;

        @Subscribe
        public void on(HttpErrorEvent event) {
            count++;
        }
    }

    /**
     * Walks the view tree depth-first and returns true at the first TextView whose text contains
     * the given string.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** An HTTP error and a network failure post HttpErrorEvent, and the screen shows the message. */
    @Test
    public void failuresPostHttpErrorEventAndShowMessage() throws Exception {
        Errors errors = new Errors();
        EventBus.getDefault().register(errors);
        try {
            // Same server, different path: the request still reaches the server but gets an HTTP
            // error instead of a results page.
            String missing = server.url().replace("/html/", "/missing/");
            System.setProperty("seldelin.search.url", missing);
            input.setText("android");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The first failure must post exactly one event, end loading and leave no results.
            waitFor(() -> errors.count == 1 && Boolean.FALSE.equals(viewModel.loading.getValue()));
            assertTrue(viewModel.results.isEmpty());
            String message = activity.getString(sharedres.SharedStrings.httpError);
            // The message is searched for anywhere in the latest dialog's window, whatever its
            // layout.
            assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message));

            int closedPort;
            // Binds a free loopback port and closes it at once. The search below then connects to
            // a port with no listener and gets a network failure rather than an HTTP status.
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                closedPort = socket.getLocalPort();
            }
            System.setProperty("seldelin.search.url", "http://127.0.0.1:" + closedPort + "/html/");
            input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // A network failure posts the same event type, which brings the count to 2.
            waitFor(() -> errors.count == 2);
        } finally {
            // Unregistered in finally, so the default EventBus does not keep this subscriber after
            // a failed assertion.
            EventBus.getDefault().unregister(errors);
        }
    }
}
