package app.media;

import com.seldelin.shared.io.format.EBook;
import com.seldelin.shared.io.format.Image;
import com.seldelin.shared.io.format.Video;

/**
 * Format of a downloaded file, from its MIME type: an image, a video, an e-book, or (this class
 * itself) any other document.
 */
public class DownloadFormat {
    public final String mimeType;

    public DownloadFormat(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public static DownloadFormat fromMimeType(String mimeType) {
        String type = mimeType == null ? "" : mimeType.toLowerCase();
        if (type.startsWith("image/")) {
            return new Image(mimeType);
        }
        if (type.startsWith("video/")) {
            return new Video(mimeType);
        }
        if (type.equals("application/epub+zip") || type.equals("application/x-mobipocket-ebook") || type.contains("fictionbook")) {
            return new EBook(mimeType);
        }
        return new DownloadFormat(mimeType);
    }
}
