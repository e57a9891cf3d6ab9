/*
 * Gathers the details of one download, such as its id, source URI and destination file, in mutable
 * fields for other code to fill and copy from. toString lists all nine fields with their values.
 */
package app.download;

import android.net.Uri;

import app.media.DownloadFormat;

import java.io.File;

public final class DownloadSuccessEventBuilder {
    public File destinationFile;
    public Uri destinationUri;
    public DownloadFormat format;
    public long id;
    public Uri localUri;
    public String description;
    public String mediaType;
    public String title;
    public Uri uri;

    @Override
    public final String toString() {
        // String concatenation renders any unset field as null.
        return "DownloadManagerHelper_R.DownloadSuccessEvent.DownloadSuccessEventBuilder(id=" + id + ", title=" + title
                + ", description=" + description + ", uri=" + uri + ", media_type=" + mediaType + ", local_uri=" + localUri
                + ", format=" + format + ", destinationUri=" + destinationUri + ", destinationFile=" + destinationFile + ")";
    }
}
