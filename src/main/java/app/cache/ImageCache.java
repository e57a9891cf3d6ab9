package app.cache;

import android.graphics.Bitmap;

import java.io.File;
import java.security.MessageDigest;

import app.tasks.ActionRunnable;
import com.seldelin.shared.BaseApplication;
import common.BackgroundExecutor;

/** The favicons on disk: one PNG per page URL in the cache folder "favicons". */
public final class ImageCache {
    private ImageCache() {
    }

    /** The file for url's favicon, whether or not it exists yet; null when there is no folder. */
    public static File fileFor(String url) {
        if (url == null) {
            return null;
        }
        File dir = new File(BaseApplication.instance.getCacheDir(), "favicons");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try {
            StringBuilder name = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"))) {
                name.append(String.format("%02x", b));
            }
            return new File(dir, name.append(".png").toString());
        } catch (Exception e) {
            return null;
        }
    }

    /** Writes url's favicon to its file in the background. */
    public static void store(String url, Bitmap bitmap) {
        BackgroundExecutor.execute("ImageCache.store", new ActionRunnable(12, url, bitmap), false);
    }
}
