/*
 * Download format for video files, built from a given MIME type.
 */
package com.seldelin.shared.io.format;

import app.media.DownloadFormat;

/**
 * A video file.
 */
public class Video extends DownloadFormat {
    public Video(String mimeType) {
        super(mimeType);
    }
}
