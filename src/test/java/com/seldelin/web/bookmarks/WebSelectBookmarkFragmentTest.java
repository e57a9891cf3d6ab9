/*
 * Drives WebActivity's select-bookmark screen under Robolectric. open() seeds three bookmarks,
 * starts the activity from the launcher intent and clicks the start screen's bookmark entry. It
 * then waits until the list shows the seeded titles. close() tears the activity down after each
 * test. rows() reads titles straight from the ListView's cursor items. waitForRows polls rows()
 * because the list fills and refills asynchronously. Each click is followed by draining the main
 * looper, so posted fragment changes and view updates have run before the next assertion.
 */
package com.seldelin.web.bookmarks;

import static com.seldelin.web.CoreStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import app.resources.Ids;
import app.resources.Strings;

import com.seldelin.web.WebActivity;
import com.seldelin.web.bookmarks.model.Bookmark;
import com.seldelin.web.fragments.WebBrowserFragmentNew;
import com.seldelin.web.fragments.WebInitialFragment;
import com.seldelin.web.fragments.WebSelectBookmarkFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The select-bookmark screen, opened from the start screen's bookmark entry. */
@RunWith(RobolectricTestRunner.class)
public class WebSelectBookmarkFragmentTest {
    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private WebSelectBookmarkFragment fragment;

    private List<String> rows() {
        List<String> titles = new ArrayList<>();
        // Each adapter item is a Cursor positioned on its row, which Bookmark.fromCursor reads.
        ListView list = fragment.listView;
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(Bookmark.fromCursor((Cursor) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    private void waitForRows(List<String> expected) throws InterruptedException {
        // Polls until the rows match; the assert then repeats the check once waiting ends.
        waitFor(() -> expected.equals(rows()));
        assertEquals(expected, rows());
    }

    @Before
    public void open() throws InterruptedException {
        // The table is not empty, so no default bookmarks are added at start.
        Bookmark.insertOrUpdate("banana", "https://banana.example/");
        Bookmark.insertOrUpdate("Apple", "https://apple.example/");
        // cherry's url contains the word used as a filter later while its title does not, so
        // matching by url is tested apart from matching by title.
        Bookmark.insertOrUpdate("cherry", "https://www.seldelin.example/cherry");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        controller = Robolectric.buildActivity(WebActivity.class, launcher).setup();
        activity = controller.get();
        // Lets the activity's start work finish before the entry view is looked up and clicked.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(Ids.web_initial_fragment_select_bookmark).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The click replaced the current fragment; this cast fails at once if another screen is
        // current.
        fragment = (WebSelectBookmarkFragment) activity.getCurrentFragment();
        // Case-insensitive order: "Apple" comes before "banana".
        waitForRows(List.of("Apple", "banana", "cherry"));
    }

    /** Closing the screen releases its change observer, so no debounced reload runs in a later test. */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void listIsSortedIgnoringCaseAndFilteredByTitleOrUrl() throws InterruptedException {
        // The progress view is gone once the first load has filled the list.
        assertEquals(View.GONE, fragment.binding.progress.getVisibility());
        // "AN" matches, ignoring case, only banana's title and url; neither Apple nor cherry
        // contains "an".
        fragment.filterEditText.setText("AN");
        waitForRows(List.of("banana"));
        // This word occurs only in cherry's url, so the match comes through the url alone.
        fragment.filterEditText.setText("seldelin");
        waitForRows(List.of("cherry"));
        // clearFilter reports true, and the full list returns.
        assertTrue(fragment.clearFilter());
        waitForRows(List.of("Apple", "banana", "cherry"));
    }

    @Test
    public void modeButtonSwitchesModeAndBackLeavesDeleteModeFirst() {
        // Enters delete mode. The button then offers the use mode and the list title names the
        // delete mode.
        fragment.modeSwitcherButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.viewModel.isDeleteMode());
        assertEquals(activity.getString(Strings.web_select_bookmark_fragment_buttons_mode_use_bookmarks),
                fragment.modeSwitcherButton.getText().toString());
        assertEquals(activity.getString(Strings.web_select_bookmark_fragment_list_title_mode_delete_bookmarks),
                fragment.listTitleView.getText().toString());

        // The first back only leaves delete mode and keeps this screen current. The second back
        // returns to the start screen.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(fragment.viewModel.isDeleteMode());
        assertEquals(fragment, activity.getCurrentFragment());
        assertEquals(activity.getString(Strings.web_select_bookmark_fragment_buttons_mode_delete_bookmarks),
                fragment.modeSwitcherButton.getText().toString());

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getCurrentFragment() instanceof WebInitialFragment);
    }

    @Test
    public void tapInUseModeOpensTheBookmarkInTheBrowser() {
        ListView list = fragment.listView;
        // Position 0 is Apple after sorting; the listener receives the position and the row id,
        // with no item view.
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        WebBrowserFragmentNew browser = (WebBrowserFragmentNew) activity.getCurrentFragment();
        // The browser fragment loaded the tapped bookmark's url.
        assertEquals("https://apple.example/", shadowOf((WebView) browser.webView).getLastLoadedUrl());
    }

    @Test
    public void tapInDeleteModeAsksAndDeletesOnYes() throws InterruptedException {
        fragment.modeSwitcherButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = fragment.listView;
        list.performItemClick(null, 0, list.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Yes deletes Apple, and the screen stays in delete mode for further deletions.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForRows(List.of("banana", "cherry"));
        assertTrue(fragment.viewModel.isDeleteMode());
    }

    @Test
    public void listReloadsWhenTheProviderChanges() throws InterruptedException {
        // Inserted while the screen is open. The provider change alone makes the list reload.
        Bookmark.insertOrUpdate("date", "https://date.example/");
        waitForRows(List.of("Apple", "banana", "cherry", "date"));
        Bookmark.insertOrUpdate("Elder", "https://elder.example/");
        // Elder sorts after date because case is ignored.
        waitForRows(List.of("Apple", "banana", "cherry", "date", "Elder"));
    }
}
