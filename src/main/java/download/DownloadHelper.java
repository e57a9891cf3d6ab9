package download;

import android.content.Context;

import app.download.ViewModelProvider;

/**
 * The download-manager helper under the name the browser's actions use; getInstance gives the
 * one instance that ViewModelProvider.getInstance gives.
 */
public final class DownloadHelper extends ViewModelProvider {
    public DownloadHelper(Context context) {
        super(context);
    }

    public static DownloadHelper getInstance(Context context) {
        return (DownloadHelper) ViewModelProvider.getInstance(context);
    }
}
