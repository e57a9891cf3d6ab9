/*
 * Download format for image files, built from a given MIME type.
 */
package com.seldelin.shared.io.format;

import app.media.DownloadFormat;

/**
 * An image file.
 */
public class Image extends DownloadFormat {
    public Image(String mimeType) {
        super(mimeType);
    }
}
