/*
 * Carries the title, media type, local and scanned URIs, and format of one finished download to
 * event subscribers.
 */
package app.download;

import android.net.Uri;

import app.media.DownloadFormat;

public final class DownloadSuccessEvent {
    public String title;
    public String mediaType;
    public Uri localUri;
    public DownloadFormat format;
    public Uri destinationUri;
}
