/*
 * Runs one start-up job picked by kind: 0 empties the shared-files folder recursively, 4 creates
 * the default bookmarks if needed, and other kinds do nothing.
 */
package common;

import java.io.File;

/** Start-up tasks by kind: 0 empties the app's shared-files folder, 4 adds the default bookmarks. */
public class BackgroundTask implements Runnable {

    public final int kind;

    public BackgroundTask(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                deleteContent(StorageUtils.sharedFolder());
                break;
            case 4:
                com.seldelin.web.bookmarks.model.Bookmark.createDefaultBookmarksIfNeeded();
                break;
            default:
                break;
        }
    }

    private static void deleteContent(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when the folder is missing or is no directory, so there is nothing
        // to delete.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A directory is emptied first, since File.delete fails on one that still has
                // entries; the root folder itself is kept.
                deleteContent(file);
            }
            file.delete();
        }
    }
}
