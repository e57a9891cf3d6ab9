package app.tasks;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.bookmarks.model.Bookmark;
import com.seldelin.web.fragments.WebBrowserFragmentNew;
import com.seldelin.web.fragments.WebInitialFragment;

import java.io.File;

import app.dispatch.DispatchRunnable;
import app.download.DownloadSuccessEvent;
import app.search.WebSearchState;
import common.BackgroundExecutor;
import common.BitmapFileWriter;
import common.BitmapUtils;
import common.StorageUtils;
import contract.BookmarkContract;
import dialogs.ActionRunnable;

/**
 * The app's small tasks by kind: 3 runs a receiver's task and then finishes its pending
 * broadcast; 11 saves a bookmark's page image; 12 opens a finished download from the browser
 * screen; 13 opens the browser screen from the start screen ("surf on the internet").
 */
public final class AppTaskRunnable implements Runnable {

    public final int kind;
    public final Object subject;
    public final Object argument;

    public AppTaskRunnable(int kind, Object subject, Object argument) {
        this.kind = kind;
        this.subject = subject;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                try {
                    ((Runnable) subject).run();
                } finally {
                    ((BroadcastReceiver.PendingResult) argument).finish();
                }
                break;
            case 11: {
                Bitmap bitmap = (Bitmap) subject;
                File file = StorageUtils.getBookmarkImageFile((Bookmark) argument);
                if (file != null && BitmapFileWriter.write(file, bitmap)) {
                    BaseApplication.instance.getContentResolver().notifyChange(BookmarkContract.CONTENT_URI, null);
                }
                BitmapUtils.recycle(bitmap);
                break;
            }
            case 12:
                new ActionRunnable(1, (WebBrowserFragmentNew) subject, (DownloadSuccessEvent) argument).run();
                break;
            case 13: {
                // No pending page: the browser shows the page it has, or its home page.
                WebSearchState state = (WebSearchState) argument;
                state.query = null;
                state.active = false;
                BackgroundExecutor.post(new DispatchRunnable(24, (WebInitialFragment) subject));
                break;
            }
            default:
                break;
        }
    }
}
