/*
 * Waits for the media scanner to finish one file, then builds the event from the builder it was
 * given, so that builder must be filled before the scan completes.
 */
package app.download;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Turns a finished media scan into a DownloadSuccessEvent and posts it on EventBus.
 */
public final class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    public final DownloadSuccessEventBuilder downloadSuccessEventBuilder;

    public MediaScanListener(DownloadSuccessEventBuilder eventBuilder) {
        this.downloadSuccessEventBuilder = eventBuilder;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        DownloadSuccessEventBuilder eventBuilder = this.downloadSuccessEventBuilder;
        // Stores the scanner's URI in the shared builder, so the builder itself changes and any
        // later reader of it sees the scanned URI.
        eventBuilder.destinationUri = uri;
        DownloadSuccessEvent event = new DownloadSuccessEvent();
        // Only five fields are copied; id, description, source uri and destinationFile stay in the
        // builder.
        event.title = eventBuilder.title;
        event.mediaType = eventBuilder.mediaType;
        event.localUri = eventBuilder.localUri;
        event.format = eventBuilder.format;
        event.destinationUri = eventBuilder.destinationUri;
        org.greenrobot.eventbus.EventBus.getDefault().post(event);
    }

    @Override
    public final void onMediaScannerConnected() {
    }
}
