package common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The app's one bitmap writer: PNG files. */
public final class BitmapFileWriter {

    private BitmapFileWriter() {
    }

    /** Writes the bitmap as PNG, creating the folder; false when it fails. */
    public static boolean write(File file, Bitmap bitmap) {
        File dir = file.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            return false;
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            ErrorReporter.getInstance().log("BitmapFileWriter.write", e);
            return false;
        }
    }
}
