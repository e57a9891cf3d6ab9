package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldelin.shared.BaseApplication;
import com.seldelin.web.bookmarks.model.Bookmark;

import java.io.File;

import crypto.StringCipher;

/** The app's preference and file helpers. */
public final class StorageUtils {

    private StorageUtils() {
    }

    /** The crash-report state: 1 while a crash of a previous run waits to be reported, else 0. */
    public static int getCrashState() {
        return getPreferences("preferences").getInt(ErrorReporter.PREF_CRASH_STATE, 0);
    }

    /** The stored app string (PREF_P_025), decrypted, or null when there is none. */
    public static String getAppString() {
        String stored = getPreferences("preferences").getString("PREF_P_025", null);
        if (stored == null) {
            return null;
        }
        try {
            return ((StringCipher) StringCipher.holder.get()).decrypt(stored);
        } catch (Exception e) {
            BaseApplication.reportException(e, "getAppString");
            return null;
        }
    }

    public static SharedPreferences getPreferences(String name) {
        return BaseApplication.instance.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The file of the bookmark's page image (it may not exist yet); null for an unsaved bookmark. */
    public static File getBookmarkImageFile(Bookmark bookmark) {
        if (bookmark.getId() < 0) {
            return null;
        }
        return new File(new File(BaseApplication.instance.getFilesDir(), "bookmarks"), bookmark.getId() + ".png");
    }

    /** The folder of files the app shares with other apps. */
    public static File sharedFolder() {
        return new File(BaseApplication.instance.getFilesDir(), "shared");
    }
}
