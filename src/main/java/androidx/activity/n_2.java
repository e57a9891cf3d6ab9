package androidx.activity;

import android.content.BroadcastReceiver;
import android.graphics.Bitmap;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.bookmarks.model.Bookmark;
import com.seldelin.web.fragments.WebBrowserFragmentNew;
import com.seldelin.web.fragments.WebInitialFragment;

import android.support.v4.media.session.f;

import java.io.File;

import app.dispatch.DispatchRunnable;
import app.download.DownloadSuccessEvent;
import app.search.WebSearchState;
import common.BackgroundExecutor;
import common.BitmapFileWriter;
import common.BitmapUtils;
import contract.BookmarkContract;
import dialogs.ActionRunnable;

/**
 * The app's small tasks by kind: 3 runs a receiver's task and then finishes its pending
 * broadcast; 11 saves a bookmark's page image; 12 opens a finished download from the browser
 * screen; 13 opens the browser screen from the start screen ("surf on the internet").
 */
public final class n_2 implements Runnable {

    public final int kind;
    public final Object a;
    public final Object b;

    public n_2(int kind, Object a, Object b) {
        this.kind = kind;
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                try {
                    ((Runnable) a).run();
                } finally {
                    ((BroadcastReceiver.PendingResult) b).finish();
                }
                break;
            case 11: {
                Bitmap bitmap = (Bitmap) a;
                File file = f.n((Bookmark) b);
                if (file != null && BitmapFileWriter.write(file, bitmap)) {
                    BaseApplication.instance.getContentResolver().notifyChange(BookmarkContract.CONTENT_URI, null);
                }
                BitmapUtils.recycle(bitmap);
                break;
            }
            case 12:
                new ActionRunnable(1, (WebBrowserFragmentNew) a, (DownloadSuccessEvent) b).run();
                break;
            case 13: {
                // No pending page: the browser shows the page it has, or its home page.
                WebSearchState state = (WebSearchState) b;
                state.query = null;
                state.active = false;
                BackgroundExecutor.post(new DispatchRunnable(24, (WebInitialFragment) a));
                break;
            }
            default:
                break;
        }
    }
}
