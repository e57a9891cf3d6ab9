package common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The app's one bitmap writer: PNG files. */
public final class BitmapFileWriter {

    private BitmapFileWriter() {
    }

    /**
     * Writes the bitmap as PNG, creating the folder; false when it fails. The image goes to a file
     * of its own first and takes the given name only when complete, so a list that shows the file
     * meanwhile never reads half an image.
     */
    public static boolean write(File file, Bitmap bitmap) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        File part = null;
        try {
            part = File.createTempFile(file.getName(), ".part", dir);
            boolean written;
            try (FileOutputStream out = new FileOutputStream(part)) {
                written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (written && part.renameTo(file)) {
                return true;
            }
        } catch (IOException e) {
            ErrorReporter.getInstance().log("BitmapFileWriter.write", e);
        }
        if (part != null) {
            part.delete();
        }
        return false;
    }
}
