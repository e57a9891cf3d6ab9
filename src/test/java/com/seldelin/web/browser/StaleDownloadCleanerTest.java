package com.seldelin.web.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** At start, entries last modified before the seven-day cutoff go with their files. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StaleDownloadCleanerTest.RowsShadow.class)
public class StaleDownloadCleanerTest {

    /** Robolectric's cursor has no last_modified_timestamp: this one does. Query waits for the rows. */
    @Implements(DownloadManager.class)
    public static class RowsShadow extends ShadowDownloadManager {
        static final CountDownLatch ready = new CountDownLatch(1);
        static final List<Long> removed = new CopyOnWriteArrayList<>();
        static MatrixCursor rows;

        @Implementation
        protected Cursor query(DownloadManager.Query query) {
            try {
                ready.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            return rows;
        }

        @Implementation
        protected int remove(long... ids) {
            for (long id : ids) removed.add(id);
            return ids.length;
        }
    }

    @Test
    public void startRemovesOnlyEntriesOlderThanSevenDays() throws Exception {
        // WebApplication.onCreate has queued the cleaner; it now waits in query for these rows.
        long now = System.currentTimeMillis();
        File old = File.createTempFile("old", ".bin"), kept = File.createTempFile("kept", ".bin");
        RowsShadow.rows = new MatrixCursor(
                new String[] {"_id", "status", "local_uri", "last_modified_timestamp"});
        RowsShadow.rows.addRow(new Object[] {1L, 8, old.toURI().toString(), now - TimeUnit.DAYS.toMillis(8)});
        RowsShadow.rows.addRow(new Object[] {2L, 8, kept.toURI().toString(), now - TimeUnit.DAYS.toMillis(7)});
        RowsShadow.ready.countDown();
        for (int i = 0; i < 100 && !RowsShadow.rows.isClosed(); i++) Thread.sleep(50);

        assertTrue(RowsShadow.rows.isClosed());
        assertEquals(List.of(1L), RowsShadow.removed);
        assertFalse(old.exists());
        assertTrue(kept.exists());
        kept.delete();
    }
}
