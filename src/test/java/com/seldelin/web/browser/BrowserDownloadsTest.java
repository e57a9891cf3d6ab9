/*
 * Covers downloads under Robolectric. First, a WebView download request must reach the
 * DownloadManager. Second, the completion broadcast must lead to a media scan of a success and a
 * toast for a failure. Third, the event built after a scan must start an app for the file, or a
 * store page when the app is missing. DownloadHelper keeps a single instance in a static field, so
 * @Before clears it by reflection; otherwise a helper made for an earlier test's Application would
 * be reused. Screen setup and dialog helpers come from BrowserScreenTest.
 */
package com.seldelin.web.browser;

import static com.seldelin.web.CoreStartTest.waitFor;
import static com.seldelin.web.browser.BrowserScreenTest.idle;
import static com.seldelin.web.browser.BrowserScreenTest.message;
import static com.seldelin.web.browser.BrowserScreenTest.open;
import static com.seldelin.web.browser.BrowserScreenTest.web;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.seldelin.web.fragments.WebBrowserFragmentNew;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import app.download.MediaScanListener;
import app.download.DownloadSuccessEventBuilder;
import app.download.DownloadHelper;
import app.media.DownloadFormat;

/** Downloads: enqueue, completion broadcast, the event that opens the file. */
@RunWith(RobolectricTestRunner.class)
public class BrowserDownloadsTest {

    @Before
    public void newHelperForThisApplication() throws Exception {
        // The helper is one per process; each test runs with a new Application.
        Field instance = DownloadHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null receiver sets the static field; the next getInstance creates a new helper for the
        // current Application.
        instance.set(null, null);
    }

    private static DownloadManager downloads() {
        return (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
    }

    @Test
    public void webViewDownloadsAreEnqueuedAndFailuresShown() {
        WebBrowserFragmentNew fragment = open(null, null, false);
        // The request's URI is the download URL, and its title is the URL's last path segment,
        // report.pdf.
        web(fragment).getDownloadListener().onDownloadStart("https://d.example/files/report.pdf", "agent", null, "application/pdf", 10);
        DownloadManager.Request request = shadowOf(downloads()).getRequest(0);
        assertEquals(Uri.parse("https://d.example/files/report.pdf"), shadowOf(request).getUri());
        assertEquals("report.pdf", shadowOf(request).getTitle().toString());
        // DownloadManager takes only http and https: the enqueue fails (-2) and the error names the URL.
        web(fragment).getDownloadListener().onDownloadStart("ftp://d.example/x.zip", "agent", null, "application/zip", 10);
        // The error text is the localized prefix, a newline and then the failing URL.
        assertEquals(fragment.getString(shared.R.string.shared_download_error_of) + "\nftp://d.example/x.zip",
                message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void completionBroadcastScansASuccessAndShowsAFailure() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        DownloadHelper helper = DownloadHelper.getInstance(app);
        // Two enqueues give two ids. Their statuses are set on the shadow requests before any
        // broadcast, so the helper reads them when it handles completion.
        long ok = helper.enqueue("https://d.example/cat.jpg");
        long bad = helper.enqueue("https://d.example/dog.jpg");
        shadowOf(shadowOf(downloads()).getRequest(ok)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(shadowOf(downloads()).getRequest(bad)).setStatus(DownloadManager.STATUS_FAILED);
        // Each broadcast carries a single id, so only that request's status is looked up.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, ok));
        // idle delivers the broadcast; the scan and the toast may arrive later, hence the waitFor
        // calls.
        idle();
        // The successful download is passed to the media scanner with a path ending in the URL's
        // file name.
        waitFor(() -> ShadowMediaScannerConnection.getSavedPaths().stream().anyMatch(p -> p.endsWith("/cat.jpg")));
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, bad));
        idle();
        // The failed download is reported by a toast ending with its URL.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("https://d.example/dog.jpg"));
    }

    /**
     * Builds the success event as a finished download would and calls onScanCompleted directly,
     * without a real scan. The format is derived from the MIME type.
     */
    private static void scanned(String mediaType, String title) {
        DownloadSuccessEventBuilder builder = new DownloadSuccessEventBuilder();
        builder.title = title;
        builder.mediaType = mediaType;
        builder.format = DownloadFormat.fromMimeType(mediaType);
        new MediaScanListener(builder).onScanCompleted("/sdcard/Download/" + title, Uri.parse("content://media/" + title));
    }

    @Test
    public void theBrowserOpensTheFileInTheSuitesAppOrItsStorePage() throws InterruptedException {
        WebBrowserFragmentNew fragment = open(null, null, false);
        PackageInfo photos = new PackageInfo();
        photos.packageName = "com.seldelin.photos";
        // Registers the gallery app's package, so the package manager reports it as installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(photos);
        scanned("image/jpeg", "cat.jpg");
        Intent[] gallery = new Intent[1];
        // A one-element array holds the captured intent, because a lambda can only assign through
        // an effectively final local.
        waitFor(() -> (gallery[0] = shadowOf(fragment.getActivity()).getNextStartedActivity()) != null);
        assertEquals("com.seldelin.intent.action.photos.gallery.view", gallery[0].getAction());
        assertEquals("com.seldelin.photos", gallery[0].getPackage());
        // The scanned media URI travels as an extra, not as the intent's data.
        assertEquals(Uri.parse("content://media/cat.jpg"), gallery[0].getParcelableExtra("com.seldelin.intent.extra.photos.gallery.view.media.uri"));
        // The Leisures app is not installed: its store page opens.
        scanned("application/epub+zip", "book.epub");
        Intent[] store = new Intent[1];
        // The store intent is read from the Application's list of started activities, not the
        // fragment's activity.
        waitFor(() -> (store[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("market://details?id=com.seldelin.leisures", store[0].getData().toString());
    }
}
