/*
 * Checks the bookmark content provider, and the Bookmark model that writes through it, under
 * Robolectric. One resolver issues inserts, queries and deletes on BookmarkContract.CONTENT_URI.
 * watch() registers an observer that appends each notified URI to changes. titles() reads rows
 * through Bookmark.fromCursor in case-insensitive title order, which the expected lists depend on.
 * A test calls watch() just before the writes whose notifications it counts, so earlier writes do
 * not show up in changes.
 */
package com.seldelin.web.bookmarks;

import static com.seldelin.web.CoreStartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import common.StorageUtils;

import org.robolectric.RuntimeEnvironment;

import com.seldelin.web.bookmarks.model.Bookmark;

import common.BackgroundTask;
import contract.BookmarkContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** The bookmark store: the provider, Bookmark's own writes and the default bookmarks. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkStoreTest {
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
    /**
     * Notified URIs in arrival order. The observer is created with a null handler, so onChange
     * runs directly on the notifying thread and entries are present as soon as the write returns.
     */
    private final List<Uri> changes = new ArrayList<>();

    private void watch() {
        // true means descendants are observed too, so a row URI such as CONTENT_URI/5 is caught as
        // well as the table URI.
        resolver.registerContentObserver(BookmarkContract.CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
    }

    /**
     * Minimal row for direct provider inserts, with a fixed date and visit count. The url must
     * differ from every existing row's url for the insert to succeed.
     */
    private static ContentValues values(String title, String url) {
        ContentValues v = new ContentValues();
        v.put("title", title);
        v.put("url", url);
        v.put("date", 1L);
        v.put("visits", 1);
        return v;
    }

    private List<String> titles(Uri uri, String selection, String[] args) {
        List<String> titles = new ArrayList<>();
        // NOCASE folds ASCII case before comparing, e.g. "Elder" after "date", where binary order
        // would put it first because 'E' < 'd'.
        try (Cursor c = resolver.query(uri, null, selection, args, "title COLLATE NOCASE")) {
            while (c.moveToNext()) {
                titles.add(Bookmark.fromCursor(c).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void providerAnswersForTheTableAndForOneRowAndNotifies() {
        watch();
        Uri first = resolver.insert(BookmarkContract.CONTENT_URI, values("b", "https://b/"));
        Uri second = resolver.insert(BookmarkContract.CONTENT_URI, values("A", "https://a/"));
        assertNotNull(first);
        // Two successful inserts, two notifications.
        assertEquals(2, changes.size());
        // The unique url refuses a second row for the same address.
        assertNull(resolver.insert(BookmarkContract.CONTENT_URI, values("again", "https://b/")));

        // Table query in case-insensitive title order: "A" then "b".
        assertEquals(List.of("A", "b"), titles(BookmarkContract.CONTENT_URI, null, null));
        // Querying the row URI returned by insert narrows the result to that single row.
        assertEquals(List.of("b"), titles(first, null, null));
        // ID_SELECTION with the id parsed from the second row URI gives the same single-row result
        // through the table URI.
        assertEquals(List.of("A"), titles(BookmarkContract.CONTENT_URI, BookmarkContract.ID_SELECTION,
                new String[] { String.valueOf(ContentUris.parseId(second)) }));
    }

    @Test
    public void insertOrUpdateAddsANewUrlOnceAndFindsItAgain() {
        // Taken before the insert, so the stored date can be checked as being at or after it.
        long before = System.currentTimeMillis();
        Bookmark added = Bookmark.insertOrUpdate("News", "https://news.example/");
        assertNotNull(added);
        try (Cursor c = resolver.query(ContentUris.withAppendedId(BookmarkContract.CONTENT_URI, added.getId()), null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("visits")));
            assertTrue(c.getLong(c.getColumnIndexOrThrow("date")) >= before);
        }
        // The same url with another title finds the existing row: the id and the first title stay,
        // and no second row appears.
        Bookmark found = Bookmark.insertOrUpdate("Other title", "https://news.example/");
        assertEquals(added.getId(), found.getId());
        assertEquals("News", found.getTitle());
        assertEquals(List.of("News"), titles(BookmarkContract.CONTENT_URI, null, null));
    }

    @Test
    public void deleteRemovesTheRowAndItsImageAndNotifies() throws Exception {
        Bookmark bookmark = Bookmark.insertOrUpdate("News", "https://news.example/");
        // The image file is created here, so delete() has a file to remove.
        File image = StorageUtils.getBookmarkImageFile(bookmark);
        image.getParentFile().mkdirs();
        assertTrue(image.createNewFile());
        // getFileUri is the file scheme followed by the canonical path of that same image file.
        assertEquals("file://" + image.getCanonicalPath(), bookmark.getFileUri());
        // Watching starts after the insert, so changes holds only what the delete notifies.
        watch();

        assertTrue(bookmark.delete());
        assertTrue(titles(BookmarkContract.CONTENT_URI, null, null).isEmpty());
        assertFalse(changes.isEmpty());
        // Polled, as the image may be removed only after delete() has returned.
        waitFor(() -> !image.exists());
        // A second delete finds no row and returns false.
        assertFalse(bookmark.delete());
    }

    @Test
    public void defaultBookmarksAreAddedWithImagesOnlyToAnEmptyTable() {
        // run() is called directly, so the default rows and their image files are in place when it
        // returns.
        new BackgroundTask(4).run();
        List<String> titles = titles(BookmarkContract.CONTENT_URI, null, null);
        assertEquals(List.of("Google", "Seldelin", "Seldelin Help"), titles);
        try (Cursor c = resolver.query(BookmarkContract.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                assertTrue(StorageUtils.getBookmarkImageFile(Bookmark.fromCursor(c)).length() > 0);
            }
        }

        // Empties the table and adds one row of its own. The second run then sees a non-empty
        // table and adds nothing.
        resolver.delete(BookmarkContract.CONTENT_URI, null, null);
        Bookmark.insertOrUpdate("Mine", "https://mine.example/");
        new BackgroundTask(4).run();
        assertEquals(List.of("Mine"), titles(BookmarkContract.CONTENT_URI, null, null));
    }
}
