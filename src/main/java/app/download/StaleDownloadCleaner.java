/*
 * Removes every DownloadManager entry last modified before the cutoff and deletes its local file,
 * on whatever thread runs it.
 */
package app.download;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

import app.support.IoUtils;

import com.seldelin.shared.BaseApplication;

import java.io.File;
import java.net.URI;

public final class StaleDownloadCleaner implements Runnable {

    public final long cutoffTimestamp;

    public StaleDownloadCleaner(long cutoffTimestamp) {
        this.cutoffTimestamp = cutoffTimestamp;
    }

    @Override
    public final void run() {
        DownloadManager downloadManager = (DownloadManager) BaseApplication.instance.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(new DownloadManager.Query());
            if (cursor == null) {
                return;
            }
            while (cursor.moveToNext()) {
                // Each row has its own catch, so a missing column or a failed remove skips only
                // that row and the loop goes on.
                try {
                    // Only strictly older rows qualify; a row whose timestamp equals the cutoff
                    // stays. The cutoff must use the same units as this column.
                    if (cursor.getLong(cursor.getColumnIndexOrThrow("last_modified_timestamp")) < this.cutoffTimestamp) {
                        int status = cursor.getInt(cursor.getColumnIndexOrThrow("status"));
                        // These are DownloadManager's pending, running, paused, successful and
                        // failed status values, so every status qualifies.
                        if ((status == 1) || (status == 2) || (status == 4) || (status == 8) || (status == 16)) {
                            String string = cursor.getString(cursor.getColumnIndexOrThrow("local_uri"));
                            File file = null;
                            if (string != null) {
                                try {
                                    // A local_uri that does not parse leaves file null, so only
                                    // the entry is removed.
                                    file = new File(new URI(string).getPath());
                                } catch (Exception ignored) {
                                }
                            }
                            if (file != null) {
                                try {
                                    file.delete();
                                } catch (Exception ignored) {
                                }
                            }
                            // Runs even when the file could not be deleted.
                            downloadManager.remove(cursor.getLong(cursor.getColumnIndexOrThrow("_id")));
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        } finally {
            // Closes the cursor on every exit, including the early return when the query gives
            // null.
            IoUtils.closeQuietly(cursor);
        }
    }
}
