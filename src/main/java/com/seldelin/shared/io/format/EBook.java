/*
 * Download format for e-book files, built from a given MIME type.
 */
package com.seldelin.shared.io.format;

import app.media.DownloadFormat;

/**
 * An e-book file.
 */
public class EBook extends DownloadFormat {
    public EBook(String mimeType) {
        super(mimeType);
    }
}
