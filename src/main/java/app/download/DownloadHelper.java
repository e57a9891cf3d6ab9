/*
 * Wraps the system DownloadManager with one instance per process. getInstance builds it with the
 * application context, and it registers an exported receiver for download-complete broadcasts.
 * Each broadcast goes to a background DispatchTask of kind 2. onDownloadSucceeded reads the
 * finished row into a DownloadSuccessEventBuilder and hands it to a MediaScanListener, either
 * after a media scan or at once. onDownloadFailed shows a toast.
 */
package app.download;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.seldelin.shared.BaseApplication;

import java.io.File;

import app.dispatch.DispatchTask;
import app.media.DownloadFormat;
import common.BackgroundExecutor;
import common.SharedStrings;
import common.IntentUtils;

/**
 * The app's download-manager helper (DownloadManagerHelper): enqueues downloads and, on
 * DownloadManager's completion broadcast, describes a finished download, has it scanned and posts
 * it as a DownloadSuccessEvent, or shows the error of a failed one.
 */
public class DownloadHelper {
    /**
     * Created on first use under the class lock. There is no reset, so the first context's
     * application context stays for the process.
     */
    private static DownloadHelper instance;

    public final Context context;
    public final DownloadManager downloadManager;

    public DownloadHelper(Context context) {
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(Context.DOWNLOAD_SERVICE);
        final DownloadHelper helper = this;
        // The receiver stays registered for the process. onReceive runs on the main thread, so the
        // cursor work is moved to BackgroundExecutor.
        ContextCompat.registerReceiver(this.context, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BackgroundExecutor.execute("DownloadManagerHelper.onDownloadComplete", new DispatchTask(helper, intent, context, 2), false);
            }
        }, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE), ContextCompat.RECEIVER_EXPORTED);
    }

    public static synchronized DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper(context != null ? context : BaseApplication.instance);
        }
        return instance;
    }

    /**
     * Returns the download id, or -2 when the URL cannot be downloaded.
     */
    public long enqueue(String url) {
        try {
            // With no content disposition or MIME type, the name comes from the URL path: a URL
            // ending in /a/report.pdf gives "report.pdf". That name is both the title and the file
            // name in Downloads.
            String fileName = URLUtil.guessFileName(url, null, null);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle(fileName);
            // The type comes from the URL's extension. When the map knows none, the request goes
            // without a MIME type.
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            if (mimeType != null) {
                request.setMimeType(mimeType);
            }
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            return downloadManager.enqueue(request);
        } catch (Exception e) {
            BaseApplication.logError("DownloadManagerHelper.enqueue", e);
            return -2L;
        }
    }

    public void onDownloadSucceeded(Context context, Cursor cursor, long id) {
        // A column missing from the cursor reads as null, so its builder field stays null and the
        // format comes from fromMimeType(null).
        DownloadSuccessEventBuilder builder = new DownloadSuccessEventBuilder();
        builder.id = id;
        builder.title = column(cursor, DownloadManager.COLUMN_TITLE);
        builder.uri = uri(column(cursor, DownloadManager.COLUMN_URI));
        builder.mediaType = column(cursor, DownloadManager.COLUMN_MEDIA_TYPE);
        builder.localUri = uri(column(cursor, DownloadManager.COLUMN_LOCAL_URI));
        builder.format = DownloadFormat.fromMimeType(builder.mediaType);
        MediaScanListener listener = new MediaScanListener(builder);
        // Only a file: local URI gives a path that the scanner can take, and only then is
        // destinationFile set.
        if (builder.localUri != null && "file".equals(builder.localUri.getScheme())) {
            builder.destinationFile = new File(builder.localUri.getPath());
            MediaScannerConnection.scanFile(context, new String[]{builder.destinationFile.getAbsolutePath()}, new String[]{builder.mediaType}, listener);
        } else {
            // Nothing to scan (content: URI): the event goes out with the local URI.
            listener.onScanCompleted(null, builder.localUri);
        }
    }

    public void onDownloadFailed(Context context, Cursor cursor, long id) {
        String uri = column(cursor, DownloadManager.COLUMN_URI);
        // The message is the download-error string, a newline, then the source URI, or the title
        // when the URI column is null.
        IntentUtils.showToast(Toast.LENGTH_LONG, BaseApplication.instance.getString(SharedStrings.shared_download_error_of) + "\n" + (uri != null ? uri : column(cursor, DownloadManager.COLUMN_TITLE)));
    }

    /**
     * getColumnIndex gives -1 for an unknown column; this maps that to null rather than calling
     * getString with it.
     */
    private static String column(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        return index < 0 ? null : cursor.getString(index);
    }

    private static Uri uri(String value) {
        return value == null ? null : Uri.parse(value);
    }
}
